/*
 * Robolectric tests of application start-up. With permissions granted, onCreate takes the stored
 * or cached user, sets and stores a handle id, scales the screen against a 720-pixel width, and
 * registers the share APIs and the crash handler. Without permissions, none of this happens. A
 * last test feeds a crash to the default handler and checks that it is written to crash.log and
 * passed on.
 */
package cn.evvidor.haokan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import cn.evvidor.haokan.bean.UserBean;
import cn.evvidor.haokan.lib.CrashHandler;
import cn.evvidor.haokan.utils.SharePrefUtils;
import cn.evvidor.haokan.utils.Utils;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Before
    public void reset() {
        // These fields are static and outlive each test, so they are cleared to stop one start-up
        // from leaking into the next.
        App.handleId = 0;
        App.userId = 0;
        App.api = null;
        App.mWeiboShareAPI = null;
    }

    private void cacheUser(long uid) {
        UserBean user = new UserBean();
        user.setUid(uid);
        user.setName("小明");
        // Start-up reads the user name, and an id when no UID is stored, from the current_user
        // cache entry.
        App.mCache.put("current_user", user);
    }

    @Test
    public void startWithPermissionsInitialisesEverything() {
        cacheUser(7);
        Utils.setUserUID(42);
        App app = TestSupport.startApp();

        // The stored UID 42 takes precedence over the cached user's 7.
        assertEquals(42, App.userId);
        assertEquals("小明", App.userNickName);
        assertNotEquals(0, App.handleId);
        assertEquals(App.handleId, SharePrefUtils.getPrefs().getLong("jni_handle_id", 0));
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        assertEquals(width, App.ScreenWidth);
        // For example, a screen 1080 pixels wide gives a scale of 1080 / 720 = 1.5.
        assertEquals(width / 720f, App.ScreenScale, 0.0001f);
        assertTrue(App.api.isWXAppInstalled());
        assertTrue(App.mWeiboShareAPI != null);
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void cachedUserGivesTheIdWhenNoUidIsStored() {
        cacheUser(7);
        TestSupport.startApp();
        // This test stores no UID, so the id comes from the cached user.
        assertEquals(7, App.userId);
    }

    @Test
    public void missingPermissionsSkipStartApp() {
        App app = (App) RuntimeEnvironment.getApplication();
        // onCreate runs with no permission granted, so start-up must be skipped and the handle and
        // WeChat API stay unset.
        app.onCreate();
        assertEquals(0, App.handleId);
        assertEquals(null, App.api);
    }

    @Test
    public void crashIsRecordedThenHandedOn() throws Exception {
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        // This handler is installed before init, so the crash handler has a previous handler to
        // forward the crash to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.set(e));
        App app = (App) RuntimeEnvironment.getApplication();
        CrashHandler.getInstance().init(app);
        RuntimeException crash = new RuntimeException("boom");

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handedOn.get());
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "crash.log").toPath()));
        assertTrue(log.contains("boom"));
    }
}
