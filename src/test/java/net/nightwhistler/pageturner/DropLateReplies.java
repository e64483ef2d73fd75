package net.nightwhistler.pageturner;

import android.os.Looper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import java.lang.reflect.Method;

/**
 * Robolectric plug-in (META-INF/services): before a test is set up, lets the previous test's late
 * server replies reach the main looper and drops them; the set-up would run them before Android is
 * up again.
 */
public class DropLateReplies implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            return;
        }
        try {
            Method reset = ShadowPausedLooper.class.getDeclaredMethod("resetLooperToInitialState");
            reset.setAccessible(true);
            for (int i = 0; i < 10; i++) {
                Thread.sleep(300);
                boolean quiet = main.getQueue().isIdle();
                reset.invoke(Shadow.extract(main));
                if (quiet) {
                    break;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
