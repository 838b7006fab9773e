/*
 * Robolectric tests of the VIP purchase flow. The VIP page lists packages and opens the pay
 * screen. The pay screen sends a signed WeChat pay request and shows success only when the static
 * PayActivity.isPay is set. The order list loads twenty orders a page with pull-up and pull-down,
 * and an empty list keeps its no-data text. Orders come from JNIInterface, which records an unpaid
 * order for the session's user on each getProductInfo call. Static state such as PayActivity.isPay
 * and WXAPIFactory.sentRequests outlives a test, so the tests reset it themselves.
 */
package cn.evvidor.haokan.ui.openvip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.evvidor.haokan.App;
import cn.evvidor.haokan.R;
import cn.evvidor.haokan.TestSupport;
import cn.evvidor.haokan.jni.JNIInterface;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VipPayOrderTest {

    @Before
    public void start() {
        TestSupport.startApp();
    }

    @After
    public void close() {
        TestSupport.closeAll();
    }

    /**
     * Reads the resource id the ImageView's drawable was created from, which tells a focused page
     * dot from an unfocused one; any view that is not an ImageView throws ClassCastException.
     */
    private static int drawableOf(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void vipPageListsPackagesAndOpensPay() {
        VIPActivity vip = TestSupport.open(VIPActivity.class, new Intent("open_vip_page"));
        LinearLayout packs = vip.findViewById(R.id.ll_packs);
        // Package rows are added after the page opens, so the test waits for all three before
        // reading the first one.
        TestSupport.waitFor(() -> packs.getChildCount() == 3);
        assertEquals("月度会员", ((TextView) packs.getChildAt(0).findViewById(R.id.txt_packtime)).getText().toString());
        assertEquals("15.00", ((TextView) packs.getChildAt(0).findViewById(R.id.txt_packmoney)).getText().toString());

        ViewPager banner = vip.findViewById(R.id.vp_play);
        assertEquals(5, banner.getAdapter().getCount());
        // Selecting page 2 of the five moves the focused dot to index 2, and index 0 goes back to
        // unfocused.
        banner.setCurrentItem(2);
        ViewGroup points = vip.findViewById(R.id.ll_point);
        assertEquals(R.drawable.page_focused, drawableOf(points.getChildAt(2)));
        assertEquals(R.drawable.page_unfocused, drawableOf(points.getChildAt(0)));

        GridView grid = vip.findViewById(R.id.gv_exclusive);
        assertEquals(3, grid.getAdapter().getCount());
        // Clicks position 1 with id 1 and no view; the toast names that position.
        grid.performItemClick(null, 1, 1);
        assertEquals("点击了1", ShadowToast.getTextOfLatestToast());

        // The second package opens PayActivity with its ProductID and a price in hundredths
        // ("4000" here, shown as 40.00 in the way 1500 becomes 15.00 below), and the VIP page
        // finishes itself.
        packs.getChildAt(1).performClick();
        Intent pay = shadowOf(vip).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2", pay.getStringExtra("ProductID"));
        assertEquals("4000", pay.getStringExtra("Price"));
        assertTrue(vip.isFinishing());
    }

    @Test
    public void payShowsTheOrderAndSendsASignedRequestThatStaysUnpaid() {
        // Both values are static and outlive earlier tests, so they are reset before this one.
        WXAPIFactory.sentRequests.clear();
        PayActivity.isPay = false;
        PayActivity pay = TestSupport.open(PayActivity.class, new Intent().putExtra("ProductID", "1").putExtra("Price", "1500"));
        assertEquals("支付金额：15.00", ((TextView) pay.findViewById(R.id.txt_payrmb)).getText().toString());
        // Only the length is fixed: the label prefix plus a 20-character order number.
        assertEquals("订单号：".length() + 20, ((TextView) pay.findViewById(R.id.txt_paynum)).getText().length());
        View wx = pay.findViewById(R.id.imb_wx);
        wx.performClick();
        assertEquals(R.drawable.payt, shadowOf(wx.getBackground()).getCreatedFromResId());

        pay.findViewById(R.id.btn_pay).performClick();
        // The pay request is sent asynchronously, so the test waits until one has been captured.
        TestSupport.waitFor(() -> !WXAPIFactory.sentRequests.isEmpty());
        PayReq req = WXAPIFactory.sentRequests.get(0);
        // JNIInterface answers "wx" followed by the new order's id as the prepay id.
        assertTrue(req.prepayId.startsWith("wx"));
        // Parameters are joined in alphabetical key order, the key is appended, and the MD5 hex is
        // upper-cased; the test rebuilds the sign this way and compares it.
        String param = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=Sign=WXPay&partnerid="
                + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp;
        assertEquals(DigestUtils.md5Hex(param + "&key=YOUR_API_KEY").toUpperCase(), req.sign);
        // While isPay is false, a VipEvent must not open any dialog.
        EventBus.getDefault().post(new VipEvent());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        PayActivity.isPay = true;
        EventBus.getDefault().post(new VipEvent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付成功", shadowOf(dialog).getMessage().toString());
        // The positive button of the success dialog finishes the pay page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(pay::isFinishing);
        PayActivity.isPay = false;
        // The finished page is unregistered so later VipEvent posts cannot reach it.
        EventBus.getDefault().unregister(pay);

        // This product id is expected to get Status 1 and no prepay id, so the page shows the
        // busy-server toast instead of paying.
        PayActivity bad = TestSupport.open(PayActivity.class, new Intent().putExtra("ProductID", "9").putExtra("Price", "100"));
        bad.findViewById(R.id.btn_pay).performClick();
        TestSupport.waitFor(() -> "订单加载有误，服务器正在繁忙".equals(ShadowToast.getTextOfLatestToast()));
        EventBus.getDefault().unregister(bad);
    }

    /**
     * Sends only DOWN then UP, 10 ms apart at x 10; fromY above toY (400 to 100) is a pull up and
     * the reverse is a pull down.
     */
    private static void pull(View layout, float fromY, float toY) {
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void ordersLoadTwentyAPageAndReload() {
        for (int i = 0; i < 25; i++) {
            // Each call stores one more unpaid order under App.handleId's session, so the list has
            // 25 orders to page through.
            JNIInterface.getInstance().getProductInfo(App.handleId, "", "{\"ProductID\":\"1\"}");
        }
        OrderListFragActivity orders = TestSupport.open(OrderListFragActivity.class, new Intent("open_order_list_page"));
        ListView list = orders.findViewById(R.id.order_list_view);
        ViewGroup pullLayout = orders.findViewById(R.id.pull_layout);
        // The first page holds 20 of the 25, and rows must be laid out before visible positions
        // mean anything.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20 && list.getChildCount() > 0);
        assertEquals(View.GONE, orders.findViewById(R.id.txt_nodata).getVisibility());

        // pulled up at its end, the list loads the next page, then says there is none
        View state = pullLayout.getChildAt(1);
        // At 19 the pull loads orders 20 to 24, giving 25; at 24 the request starts past the end
        // and gets an empty OrderList.
        for (int last : new int[] {19, 24}) {
            list.setSelection(last);
            TestSupport.waitFor(() -> list.getLastVisiblePosition() == last);
            pull(pullLayout, 400, 100);
            assertEquals(View.VISIBLE, state.getVisibility());
            TestSupport.waitFor(() -> state.getVisibility() == View.GONE);
        }
        assertEquals(25, list.getAdapter().getCount());
        assertEquals("没有更多的数据了", ShadowToast.getTextOfLatestToast());

        // pulled down at its top, it reloads the first page
        list.setSelection(0);
        TestSupport.waitFor(() -> list.getFirstVisiblePosition() == 0);
        // Pulling down from the top replaces the 25 loaded rows with the first page of 20.
        pull(pullLayout, 100, 400);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 20);

        // a request that gets no answer ends the pull with a toast
        App.handleId = 0;
        list.setSelection(19);
        TestSupport.waitFor(() -> list.getLastVisiblePosition() == 19);
        pull(pullLayout, 400, 100);
        TestSupport.waitFor(() -> "订单加载失败".equals(ShadowToast.getTextOfLatestToast()) && state.getVisibility() == View.GONE);
    }

    @Test
    public void noOrdersKeepTheEmptyText() {
        // The controller is built without setup so the handler can be hooked before the activity's
        // lifecycle runs.
        ActivityController<OrderListFragActivity> controller = Robolectric.buildActivity(OrderListFragActivity.class,
                new Intent("open_order_list_page"));
        // records each message the activity's handler is sent, then lets the handler take it
        List<Integer> handled = new ArrayList<>();
        Handler handler = ReflectionHelpers.getField(controller.get(), "handler");
        // Handler consults mCallback first. ArrayList.add returns true, so the callback records
        // msg.what, returns false, and the handler's own handleMessage still runs.
        ReflectionHelpers.setField(Handler.class, handler, "mCallback", (Handler.Callback) msg -> !handled.add(msg.what));
        OrderListFragActivity orders = controller.setup().get();
        // NO_DATA is read reflectively because the test cannot reference it directly.
        int noData = ReflectionHelpers.getStaticField(OrderListFragActivity.class, "NO_DATA");
        TestSupport.waitFor(() -> handled.contains(noData));
        assertEquals(View.VISIBLE, orders.findViewById(R.id.txt_nodata).getVisibility());
        assertEquals(View.GONE, orders.findViewById(R.id.pull_layout).getVisibility());
        // This test built its own controller, so it drives the activity through to destroy itself.
        controller.pause().stop().destroy();
    }
}
