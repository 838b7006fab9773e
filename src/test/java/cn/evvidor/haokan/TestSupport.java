package cn.evvidor.haokan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import cn.evvidor.haokan.utils.MyJurisdictionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as the host does, with its permissions granted, and waits for its requests. */
public final class TestSupport {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private TestSupport() {
    }

    /** Creates, starts and resumes the activity as the host does for this intent. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** Destroys what open created, so no activity of one test receives the next test's events. */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished by the test
            }
        }
        opened.clear();
    }

    public static App startApp() {
        App app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(MyJurisdictionUtils.PERMISSIONS);
        app.onCreate();
        return app;
    }

    /** Runs the main looper until the condition holds; requests answer on a worker thread. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
