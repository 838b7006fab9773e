/*
 * Robolectric tests of the home screen: the permission request and the start-up it gates, the
 * channel grid, the looping carousel adapter, and the user centre's login display and navigation
 * rows. Each test clears the static handle id and user, writes a login straight into preferences
 * when it needs one, then starts the app and opens the home activity through TestSupport, which
 * destroys it afterwards. A click is checked through the action and extras bundle of the next
 * started intent.
 */
package cn.evvidor.haokan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import cn.evvidor.haokan.App;
import cn.evvidor.haokan.R;
import cn.evvidor.haokan.TestSupport;
import cn.evvidor.haokan.bean.MenuListBean;
import cn.evvidor.haokan.utils.MyJurisdictionUtils;
import cn.evvidor.haokan.utils.SharePrefUtils;
import cn.evvidor.haokan.utils.Utils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Set by openHome or by the test itself, and read by the helpers below.
     */
    private HomeActivity home;

    @Before
    public void reset() {
        // These fields are static, so a handle or user left by an earlier test is cleared here.
        App.handleId = 0;
        App.mUserInBean = null;
    }

    @After
    public void close() {
        TestSupport.closeAll();
    }

    private void login(long uid, int type) {
        // commit writes synchronously, so the login is in place before start-up reads it.
        SharePrefUtils.getPrefs().edit().putLong(Utils.USER_UID, uid).putInt(Utils.USER_UP, type).commit();
    }

    private HomeActivity openHome() {
        TestSupport.startApp();
        home = TestSupport.open(HomeActivity.class, new Intent(Intent.ACTION_MAIN));
        return home;
    }

    private GridView grid() {
        return home.findViewById(R.id.move_grid);
    }

    private Intent clicked(int id) {
        home.findViewById(id).performClick();
        // Returns the intent the click started, or null if it started none.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void asksForPermissionsThenStartsTheAppAndLoadsTheHome() {
        login(42, 2);
        // Opened without granting permissions first, so the activity itself asks for all of them.
        home = TestSupport.open(HomeActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(MyJurisdictionUtils.PERMISSIONS.length,
                shadowOf(home).getLastRequestedPermission().requestedPermissions.length);
        // the user takes a while at the dialog, then a cancelled request answers with empty arrays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Empty arrays, as a cancelled dialog gives, must leave the app unstarted and the home
        // content unbuilt.
        home.onRequestPermissionsResult(1, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, App.handleId);
        assertNull(grid());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MyJurisdictionUtils.PERMISSIONS);
        // With the permissions now granted and both results reported, the activity starts the app
        // and builds the home content.
        home.onRequestPermissionsResult(1, MyJurisdictionUtils.PERMISSIONS,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertNotEquals(0, App.handleId);
        TextView name = home.findViewById(R.id.user_name_text1);
        TestSupport.waitFor(() -> grid().getAdapter() != null && ((ViewPager) home.findViewById(R.id.home_carousel)).getAdapter() != null
                && name.getText().toString().equals("小明"));
        // Exactly one login toast appears, even though the first answer was a cancel.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allChannelsLeaveOutTheVipEntriesAndOpenTheTappedChannel() {
        openHome();
        TestSupport.waitFor(() -> grid().getAdapter() != null);
        List<String> names = new ArrayList<>();
        // Builds each grid cell to read the channel names in order.
        for (int i = 0; i < grid().getAdapter().getCount(); i++) {
            names.add(((TextView) grid().getAdapter().getView(i, null, grid())).getText().toString());
        }
        // Only these four names remain, and the VIP entries are expected to be absent.
        assertEquals(Arrays.asList("电影", "电视剧", "综艺", "我的订单"), names);

        // Tapping position 1 opens the channel list for channel id 5, named 电视剧.
        grid().performItemClick(null, 1, 1);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("open_channel_list_page", intent.getAction());
        Bundle extras = intent.getBundleExtra("activity_bundle_extra");
        assertEquals(5, extras.getInt(HomeTwoFragment.channelIdKey));
        assertEquals("电视剧", extras.getString(HomeTwoFragment.channelNameKey));

        View title = home.findViewById(R.id.home_title);
        // The title's right button opens search with content id 5.
        title.findViewById(R.id.home_title_right).performClick();
        intent = shadowOf(home).getNextStartedActivity();
        assertEquals("open_search_page", intent.getAction());
        assertEquals(5L, intent.getBundleExtra("activity_bundle_extra").getLong("content_id"));
    }

    @Test
    public void carouselLoopsAndOpensTheTappedItem() {
        openHome();
        ViewPager pager = home.findViewById(R.id.home_carousel);
        TestSupport.waitFor(() -> pager.getAdapter() != null);
        // Position 7 still maps onto an item, 长街, which opens video 201 as detail type 1.
        View page = (View) pager.getAdapter().instantiateItem(pager, 7);
        assertEquals("长街", ((TextView) page.findViewById(R.id.advert_name)).getText().toString());
        page.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("open_tv_detail_page", intent.getAction());
        assertEquals(201L, intent.getBundleExtra("activity_bundle_extra").getLong("content_id"));
        assertEquals(1, intent.getBundleExtra("activity_bundle_extra").getInt("detail_type"));

        // a two-item list is doubled, and a tap on any copy opens its item
        MenuListBean a = new MenuListBean();
        a.setContentid(1);
        MenuListBean b = new MenuListBean();
        b.setContentid(2);
        List<View> views = new ArrayList<>(Arrays.asList(new View(home), new View(home)));
        int[] opened = new int[1];
        HomeViewTtitlePagerAdapter adapter = new HomeViewTtitlePagerAdapter(views, home, Arrays.asList(a, b),
                (contentid, action) -> opened[0] = contentid);
        // The two views were two before construction, so the adapter grew the shared list to four.
        assertEquals(4, views.size());
        ViewGroup container = new FrameLayout(home);
        ((View) adapter.instantiateItem(container, 7)).performClick();
        // With four views, position 7 falls on view 3, the second copy of item b, so id 2 opens.
        assertEquals(2, opened[0]);

        // three items after two leading views: the views past them open the items in order
        MenuListBean c = new MenuListBean();
        c.setContentid(3);
        views = new ArrayList<>(Arrays.asList(new View(home), new View(home)));
        adapter = new HomeViewTtitlePagerAdapter(views, home, Arrays.asList(a, b, c), (contentid, action) -> opened[0] = contentid);
        ((View) adapter.instantiateItem(container, 2)).performClick();
        // Position 2 is the first view after the two leading ones and opens a (id 1), and position
        // 4 opens c (id 3).
        assertEquals(1, opened[0]);
        ((View) adapter.instantiateItem(container, 4)).performClick();
        assertEquals(3, opened[0]);
    }

    @Test
    public void userCentreShowsTheStoredLoginAndResetsOnSignOut() {
        // A type 2 login shows the nickname 小明 and the non-VIP label.
        login(42, 2);
        openHome();
        TextView name = home.findViewById(R.id.user_name_text1);
        TestSupport.waitFor(() -> name.getText().toString().equals("小明"));
        assertEquals(home.getString(R.string.user_sign_in_vip_no_text),
                ((TextView) home.findViewById(R.id.user_name_text2)).getText().toString());
        assertEquals(42, Utils.getUserUID());

        // The sign-out string event resets the name to the login prompt before post returns.
        EventBus.getDefault().post("HOME_USER_SIGN_OUT");
        assertEquals("点击登录", name.getText().toString());

        // With type 1 stored, sign-in shows xiaoming instead, so the displayed name depends on the
        // stored type.
        login(42, 1);
        EventBus.getDefault().post("HOME_USER_SIGN_IN");
        assertEquals("xiaoming", name.getText().toString());
    }

    @Test
    public void userCentreToastsAFailedFetch() {
        // UID 99 is expected to make the user fetch fail, which the page reports with a toast.
        login(99, 1);
        openHome();
        TestSupport.waitFor(() -> "用户信息获取失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void userCentreRowsOpenTheirPages() {
        openHome();
        // The header opens sign-in. The record, collection and message rows each open the
        // collection page, with content ids 12, 1 and 11.
        assertEquals("open_user_sign_in_page", clicked(R.id.my_user_heard).getAction());
        int[] ids = {R.id.rl_record, R.id.rl_collection, R.id.rl_message};
        long[] contentIds = {12, 1, 11};
        for (int i = 0; i < ids.length; i++) {
            Intent intent = clicked(ids[i]);
            assertEquals("open_collection_page", intent.getAction());
            assertEquals(contentIds[i], intent.getBundleExtra("activity_bundle_extra").getLong("content_id"));
        }
        assertEquals("open_feedback_page", clicked(R.id.rl_advise).getAction());
        Intent setting = clicked(R.id.rl_setting);
        assertEquals("open_setting_page", setting.getAction());
        // The settings page is opened with no extras bundle.
        assertNull(setting.getBundleExtra("activity_bundle_extra"));

        // The adapter on its own serves two rows, and row 1 is 我的收藏 with the collect icon as its
        // background.
        HomefourAdapter adapter = new HomefourAdapter(home);
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(1, null, null);
        assertEquals("我的收藏", ((TextView) row.findViewById(R.id.user_item_text)).getText().toString());
        assertEquals(R.drawable.user_4collect,
                shadowOf(row.findViewById(R.id.user_item_img).getBackground()).getCreatedFromResId());
    }
}
