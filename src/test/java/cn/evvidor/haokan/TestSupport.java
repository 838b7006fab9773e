package cn.evvidor.haokan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import cn.evvidor.haokan.utils.MyJurisdictionUtils;

import java.util.function.BooleanSupplier;

/** Starts the app as the host does, with its permissions granted, and waits for its requests. */
public final class TestSupport {
    private TestSupport() {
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
            shadowOf(Looper.getMainLooper()).idle();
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
