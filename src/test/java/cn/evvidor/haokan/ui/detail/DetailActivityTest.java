package cn.evvidor.haokan.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.evvidor.haokan.App;
import cn.evvidor.haokan.R;
import cn.evvidor.haokan.TestSupport;
import cn.evvidor.haokan.jni.JNIInterface;
import cn.evvidor.haokan.ui.detail.widgets.PlayerFrag;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w540dp-h960dp-xhdpi")
public class DetailActivityTest {

    @Before
    public void start() {
        // Every shadow media source reports a 600000 ms duration and no preparation delay, so
        // players can prepare, play and seek.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        TestSupport.startApp();
    }

    @After
    public void close() {
        // Destroys the opened activities so that a page from one test receives no broadcasts or
        // events from the next.
        TestSupport.closeAll();
    }

    static DetailActivity open(long vid, int type) {
        DetailActivity detail = TestSupport.open(DetailActivity.class, new Intent().putExtra("activity_bundle_extra", bundle(vid, type)));
        // Returns when loading ends either way: a source is set on the player, or the message view
        // shows, as when no source exists.
        TestSupport.waitFor(() -> source(detail) != null || message(detail).getVisibility() == View.VISIBLE);
        return detail;
    }

    static MediaPlayer player(DetailActivity detail) {
        // These helpers read private fields by name, so renaming playerFrag, player or mediaPlayer
        // breaks them.
        PlayerFrag frag = ReflectionHelpers.getField(detail, "playerFrag");
        return ReflectionHelpers.getField(ReflectionHelpers.getField(frag, "player"), "mediaPlayer");
    }

    static DataSource source(DetailActivity detail) {
        // Stays null until the fragment sets a data source on the player.
        return shadowOf(player(detail)).getDataSource();
    }

    static TextView message(DetailActivity detail) {
        return detail.findViewById(R.id.player_message);
    }

    static <T extends View> T view(DetailActivity detail, int id) {
        return detail.findViewById(id);
    }

    static String text(DetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** The comment view at the page's end; the full-screen one comes first. */
    static ViewGroup comments(DetailActivity detail) {
        ViewGroup list = view(detail, R.id.detail_scroll_list);
        return (ViewGroup) list.getChildAt(list.getChildCount() - 1);
    }

    static JSONObject stored(long vid) {
        // Fetches the video's detail JSON from the native store with the handle id set at start-up
        // and an empty second argument.
        return JSON.parseObject(JNIInterface.getInstance().getVideoDetail(App.handleId, "", vid));
    }

    static void saveRecord(long vid, int sid) {
        // Writes a play record with episode sid for video vid, which the page reads to pick the
        // episode it opens.
        JNIInterface.getInstance().addLocalRecord(App.handleId, "{\"vid\":" + vid + ",\"sid\":" + sid + "}");
    }

    @Test
    public void movieShowsItsDetailAndPlaysTheFirstPlayableSource() {
        DetailActivity detail = open(101, 0);
        assertEquals("远山", text(detail, R.id.title_name));
        assertTrue(text(detail, R.id.content_info).contains("导演：李安然"));
        assertEquals(View.VISIBLE, view(detail, R.id.detail_scrollcontent).getVisibility());
        // Video 101 is expected to list two related videos and three cast entries.
        assertEquals(2, ((GridView) view(detail, R.id.relate_grid)).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) view(detail, R.id.cast_people)).getChildCount());
        // The comment count in the comment title arrives after the detail, so it is waited for.
        TestSupport.waitFor(() -> ((TextView) comments(detail).findViewById(R.id.comment_title)).getText().toString().equals("评论（26）"));
        // the type 3 source is skipped for the type 1 one
        assertEquals(DataSource.toDataSource("http://127.0.0.1:8181/play?fid=101_1"), source(detail));
        // Playback begins only after preparation, which happens asynchronously, so the test waits
        // for it.
        TestSupport.waitFor(() -> player(detail).isPlaying());

        // Video 102's playable source is an m3u8 url with a key query parameter.
        assertEquals(DataSource.toDataSource("http://127.0.0.1:8181/vod/102_1.m3u8?key=k102"), source(open(102, 0)));
        DetailActivity noSource = open(103, 0);
        // Video 103 has no playable source, so the message shows instead of playback.
        assertEquals("暂无播放源", message(noSource).getText().toString());

        // a device without mobile data opens the page, and a detail that can't be had is told
        shadowOf(noSource.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        TestSupport.open(DetailActivity.class, new Intent().putExtra("activity_bundle_extra", bundle(999, 0)));
        // No detail exists for id 999, and the page's toast is waited for because the reply
        // arrives off the main thread.
        TestSupport.waitFor(() -> "视频详情获取失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void episodeComesFromTheRecord() {
        DetailActivity series = open(201, 1);
        // With no record stored, episode 1 plays.
        assertEquals(DataSource.toDataSource("http://127.0.0.1:8181/play?fid=201_1"), source(series));
        saveRecord(201, 4);
        series = open(201, 1);
        // The record's sid 4 selects the fourth episode, which is child index 3 in the strip.
        assertEquals(DataSource.toDataSource("http://127.0.0.1:8181/play?fid=201_4"), source(series));
        assertTrue(((ViewGroup) view(series, R.id.episode_strip)).getChildAt(3).isActivated());

        DetailActivity variety = open(301, 2);
        assertEquals(DataSource.toDataSource("http://127.0.0.1:8181/play?fid=301_20160102"), source(variety));
        // The type 2 page has no cast title, and video 301 lists one related video.
        assertEquals(null, variety.findViewById(R.id.cast_title));
        assertEquals(1, ((GridView) view(variety, R.id.relate_grid)).getAdapter().getCount());
    }

    @Test
    public void episodesSwitchFromTheStripAndThePanel() {
        DetailActivity detail = open(201, 1);
        ViewGroup strip = view(detail, R.id.episode_strip);
        // Child 2 is episode 3. Clicking it switches the source and moves the activated mark there
        // from the first child.
        strip.getChildAt(2).performClick();
        TestSupport.waitFor(() -> DataSource.toDataSource("http://127.0.0.1:8181/play?fid=201_3").equals(source(detail)));
        assertTrue(strip.getChildAt(2).isActivated());
        assertFalse(strip.getChildAt(0).isActivated());

        // episode_more shows the panel, whose first child is a grid of all ten episodes.
        view(detail, R.id.episode_more).performClick();
        View panel = view(detail, R.id.detail_maxcontent);
        assertEquals(View.VISIBLE, panel.getVisibility());
        GridView all = (GridView) ((ViewGroup) panel).getChildAt(0);
        assertEquals(10, all.getAdapter().getCount());
        // Grid children exist only after layout, so the test waits for all ten before it checks
        // which one is activated.
        TestSupport.waitFor(() -> all.getChildCount() == 10);
        assertTrue(all.getChildAt(2).isActivated());
        assertFalse(all.getChildAt(0).isActivated());
        // Back with the panel open closes only the panel, not the activity.
        detail.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(detail.isFinishing());

        view(detail, R.id.episode_more).performClick();
        // Position 9 is episode 10. Picking it closes the panel and plays that episode.
        all.performItemClick(null, 9, 9);
        assertEquals(View.GONE, panel.getVisibility());
        TestSupport.waitFor(() -> DataSource.toDataSource("http://127.0.0.1:8181/play?fid=201_10").equals(source(detail)));
    }

    @Test
    public void collectTogglesAndIsStored() {
        DetailActivity detail = open(101, 0);
        // The label changes at once, but the stored flag changes asynchronously, so the test waits
        // for it.
        view(detail, R.id.title_collect).performClick();
        assertEquals("已收藏", text(detail, R.id.title_collect));
        TestSupport.waitFor(() -> stored(101).getIntValue("collectflag") == 1);
        // A fresh page reads the collected state back and shows 已收藏.
        DetailActivity again = open(101, 0);
        TestSupport.waitFor(() -> text(again, R.id.title_collect).equals("已收藏"));

        // A second tap uncollects, restores the label, and clears the stored flag.
        view(again, R.id.title_collect).performClick();
        assertEquals("收藏", text(again, R.id.title_collect));
        TestSupport.waitFor(() -> stored(101).getIntValue("collectflag") == 0);
    }

    @Test
    public void scoreIsReportedOnce() {
        DetailActivity detail = open(101, 0);
        view(detail, R.id.title_score_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.score_ratingBar)).setRating(3.5f);
        dialog.findViewById(R.id.score_btn).performClick();
        TestSupport.waitFor(() -> text(detail, R.id.title_score).endsWith("（已评分）"));
        // Submitting closes the dialog and sets the stored scoreflag to 1.
        assertFalse(dialog.isShowing());
        assertEquals(1, stored(101).getIntValue("scoreflag"));
        assertTrue(ShadowLog.getLogsForTag("DetailActivity").stream().anyMatch(l -> l.msg.endsWith("评分3")));

        view(detail, R.id.title_score_btn).performClick();
        // Once scored, the button opens no new dialog, so the latest dialog is still the first
        // one.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void relatedVideoSavesTheRecordAndReloads() {
        DetailActivity detail = open(101, 0);
        GridView related = view(detail, R.id.relate_grid);
        // Picking related item 0 saves a record for video 101 and then loads video 102 into the
        // same page.
        related.performItemClick(null, 0, 0);
        TestSupport.waitFor(() -> text(detail, R.id.title_name).equals("海风"));
        // The record saved for video 101 holds sid 1, the episode that was playing.
        assertEquals(1, stored(101).getJSONObject("videoRecord").getIntValue("sid"));
        TestSupport.waitFor(() -> DataSource.toDataSource("http://127.0.0.1:8181/vod/102_1.m3u8?key=k102").equals(source(detail)));
    }

    @Test
    public void commentsPageAndUnfold() {
        DetailActivity detail = open(101, 0);
        ListView comments = comments(detail).findViewById(R.id.comment_list);
        // The first page of comments holds 20, and scrolling to the bottom loads the rest, 26 in
        // all.
        TestSupport.waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 20);
        ScrollView scroll = view(detail, R.id.detail_scrollview);
        // Scrolling to the end only means something once the content is taller than the scroll
        // view.
        TestSupport.waitFor(() -> scroll.getChildAt(0).getMeasuredHeight() > scroll.getHeight());
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
        // A move touch after reaching the bottom is what makes the page load the next comment
        // page.
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0));
        TestSupport.waitFor(() -> comments.getAdapter().getCount() == 26);

        ViewGroup list = view(detail, R.id.detail_scroll_list);
        View full = list.getChildAt(0);
        // Unfolding shows the full-screen comment view, child 0, with all 26 comments and hides
        // child 1. Unfolding again reverses this.
        comments(detail).findViewById(R.id.comment_unfold).performClick();
        assertEquals(View.VISIBLE, full.getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).getVisibility());
        assertEquals(26, ((ListView) full.findViewById(R.id.comment_list)).getAdapter().getCount());
        full.findViewById(R.id.comment_unfold).performClick();
        assertEquals(View.GONE, full.getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).getVisibility());
    }

    @Test
    public void likeCountsOnceAndIsReported() {
        DetailActivity detail = open(101, 0);
        view(detail, R.id.bottom_zan).performClick();
        // One tap each takes the like label to 11 and the dislike label to 2, and the stored zan
        // count becomes 11.
        assertEquals("赞 11", text(detail, R.id.bottom_zan));
        view(detail, R.id.bottom_cai).performClick();
        assertEquals("踩 2", text(detail, R.id.bottom_cai));
        TestSupport.waitFor(() -> stored(101).getLongValue("zan") == 11);
    }

    @Test
    public void playerPausesSeeksTurnsAndLogs() {
        // Episode 3 is recorded before opening, so the page plays that episode.
        saveRecord(201, 3);
        // Built directly rather than through TestSupport, so this test drives pause, resume and
        // the configuration change itself, and destroys the activity at the end.
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("activity_bundle_extra", bundle(201, 1)));
        DetailActivity detail = controller.setup().get();
        TestSupport.waitFor(() -> player(detail).isPlaying());
        PlayerFrag frag = ReflectionHelpers.getField(detail, "playerFrag");

        // Pausing the activity pauses playback and switches the button label to 播放.
        controller.pause();
        assertFalse(player(detail).isPlaying());
        assertEquals("播放", text(detail, R.id.player_btn));
        // The controls are hidden by hand to show that resume makes them visible again.
        view(detail, R.id.player_controls).setVisibility(View.GONE);
        controller.resume();
        assertEquals(View.VISIBLE, view(detail, R.id.player_controls).getVisibility());
        view(detail, R.id.player_btn).performClick();
        assertTrue(player(detail).isPlaying());

        View playerView = frag.getView();
        // Fifty right-key presses build up a seek target on the seekbar, and the key-up commits
        // the seek.
        for (int i = 0; i < 50; i++) {
            playerView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        long seekTime = ReflectionHelpers.getField(view(detail, R.id.player_seekbar), "seekTime");
        assertTrue(seekTime > 0);
        playerView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        // The position must land within one second of the seek target.
        TestSupport.waitFor(() -> Math.abs(player(detail).getCurrentPosition() - seekTime) < 1000);

        // Turning to landscape makes the player fill the window and sets screen_o to 1. Back then
        // returns it to 0 without finishing the page.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        View decor = detail.getWindow().getDecorView();
        TestSupport.waitFor(() -> decor.getWidth() > decor.getHeight());
        assertEquals(decor.getWidth(), view(detail, R.id.detail_player).getWidth());
        assertEquals(decor.getHeight(), view(detail, R.id.detail_player).getHeight());
        assertEquals(1, frag.screen_o);
        assertTrue(detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(0, frag.screen_o);
        assertFalse(detail.isFinishing());

        // A time-tick broadcast makes the page count a play record, and no toast may appear.
        detail.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        TestSupport.waitFor(() -> stored(201).getIntValue("playrecordcount") == 1);
        assertTrue(ShadowToast.shownToastCount() == 0);

        ((GridView) view(detail, R.id.relate_grid)).performItemClick(null, 0, 0);
        // Related item 0 of video 201 is 旧城. Switching to it saves sid 3 for 201 and counts a
        // second play record.
        TestSupport.waitFor(() -> text(detail, R.id.title_name).equals("旧城"));
        assertEquals(3, stored(201).getJSONObject("videoRecord").getIntValue("sid"));
        // the new video has no record, so it plays its first episode
        TestSupport.waitFor(() -> DataSource.toDataSource("http://127.0.0.1:8181/play?fid=202_1").equals(source(detail)));
        assertEquals(2, stored(201).getIntValue("playrecordcount"));
        // Destroyed here because TestSupport does not track this controller.
        controller.pause().stop().destroy();
    }

    static Bundle bundle(long vid, int type) {
        // content_id picks the video and detail_type picks the page variant, and these tests use
        // 0, 1 and 2.
        Bundle bundle = new Bundle();
        bundle.putLong("content_id", vid);
        bundle.putInt("detail_type", type);
        return bundle;
    }

    @Test
    public void shareResultsReachTheirListeners() {
        DetailActivity detail = open(101, 0);
        // The page turns this activity result into the 分享成功 toast.
        detail.onActivityResult(10103, Activity.RESULT_OK, new Intent());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        IWeiboShareAPI weibo = App.getWeiboShare();
        BaseResponse[] delivered = new BaseResponse[1];
        // Wraps the real Weibo API so the response passed to the page's handler is also captured
        // here.
        App.mWeiboShareAPI = new IWeiboShareAPI() {
            public boolean registerApp() {
                return true;
            }

            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
                return weibo.handleWeiboResponse(intent, resp -> {
                    delivered[0] = resp;
                    response.onResponse(resp);
                });
            }
        };
        // mWeiboShareAPI is static, so the real API is restored even if onNewIntent throws.
        try {
            detail.onNewIntent(new Intent().putExtra(BaseResponse.EXTRA_ERR_CODE, 1));
        } finally {
            App.mWeiboShareAPI = weibo;
        }
        // The error code 1 put on the intent reaches the page's listener.
        assertEquals(1, delivered[0].errCode);
    }
}
