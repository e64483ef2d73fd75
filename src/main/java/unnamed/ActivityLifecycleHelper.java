/*
 * Connects callers to the activity lifecycle events of the whole application through an adapter
 * class whose hooks do nothing by default. The helper gets the Application from any Context. On
 * API 14 and above it creates a registrar. For each LifecycleCallback, the registrar builds a
 * platform callback that forwards every event, registers it with the Application, and records it
 * so unregisterAll can remove each one later. Below API 14 no registrar exists, so register
 * returns false and unregisterAll does nothing.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class ActivityLifecycleHelper {
    /**
     * Every hook has an empty body, so a subclass overrides only the events it cares about.
     */
    public abstract static class LifecycleCallback {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }

    static class CallbackRegistrar {
        /**
         * Keeps the exact wrapper instances that were registered, because unregistering with the
         * Application needs the same objects.
         */
        private final Set<Application.ActivityLifecycleCallbacks> callbacks = new HashSet();
        private final Application application;

        CallbackRegistrar(Application application) {
            this.application = application;
        }

        @TargetApi(14)
        private void unregisterAll() {
            for (Application.ActivityLifecycleCallbacks lifecycleCallbacks : this.callbacks) {
                this.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }

        @TargetApi(14)
        private boolean register(final LifecycleCallback callback) {
            // The registrar can be built with a null Application, so this check reports failure
            // instead of throwing.
            if (this.application == null) {
                return false;
            }
            // A new wrapper is made per call, so registering the same callback twice produces two
            // wrappers and delivers each event twice.
            Application.ActivityLifecycleCallbacks lifecycleCallback = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    callback.onActivityCreated(activity, savedInstanceState);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    callback.onActivityStarted(activity);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    callback.onActivityResumed(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    callback.onActivityPaused(activity);
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    callback.onActivityStopped(activity);
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    callback.onActivitySaveInstanceState(activity, outState);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    callback.onActivityDestroyed(activity);
                }
            };
            // The wrapper is recorded only after the platform has accepted it.
            this.application.registerActivityLifecycleCallbacks(lifecycleCallback);
            this.callbacks.add(lifecycleCallback);
            return true;
        }
    }

    private final Application application;
    private CallbackRegistrar registrar;

    public ActivityLifecycleHelper(Context context) {
        // The cast throws ClassCastException if the application context is not an Application.
        this.application = (Application) context.getApplicationContext();
        // registerActivityLifecycleCallbacks exists only from API 14, so below that the registrar
        // stays null.
        if (Build.VERSION.SDK_INT >= 14) {
            this.registrar = new CallbackRegistrar(this.application);
        }
    }

    public boolean register(LifecycleCallback callback) {
        // Short-circuits to false when no registrar exists.
        return this.registrar != null && this.registrar.register(callback);
    }

    public void unregisterAll() {
        if (this.registrar != null) {
            this.registrar.unregisterAll();
        }
    }
}
