package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Lifecycle tracker that forwards Android's activity lifecycle events. This
 * is handled at the application (global) level.
 */
public final class LifecycleTracker {
    // global application reference
    private final Application application;
    /**
     * Stays null below Ice Cream Sandwich, where every call becomes a no-op.
     */
    private CallbackRegistry registry;

    public LifecycleTracker(Context context) {
        // Keeps the application rather than the caller's context, so the callbacks cannot hold on
        // to an activity.
        this.application = (Application) context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.registry = new CallbackRegistry(this.application);
        }
    }

    /**
     * Register a LifecycleListener to listen to activity events.
     *
     * @param listener the listener to register.
     * @return whether the listener was registered.
     */
    public final boolean register(LifecycleListener listener) {
        // Returns false when callbacks are unavailable on this API level.
        return registry != null && registry.registerListener(listener);
    }

    /**
     * Unregister all callbacks registered through this tracker.
     */
    public final void unregister() {
        if (registry != null) {
            // The set is not cleared here, so a later call unregisters the same callbacks again.
            registry.unregisterAll();
        }
    }


    /**
     * Wraps each listener in a platform callback and remembers it so it can be removed later.
     */
    static final class CallbackRegistry {

        // the global application reference
        private final Application application;

        // the registered lifecycle callbacks
        private final Set<Application.ActivityLifecycleCallbacks> callbacks = new HashSet<>();

        CallbackRegistry(Application application) {
            this.application = application;
        }

        /**
         * Unregister all callbacks.
         */
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        final void unregisterAll() {
            // Removes every callback this registry has added to the application.
            for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                application.unregisterActivityLifecycleCallbacks(callback);
            }
        }

        /**
         * Register a listener to listen to relevant activity lifecycle events.
         *
         * @param listener the delegate to dispatch callbacks to.
         */
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        final boolean registerListener(final LifecycleListener listener) {
            if (application != null) {
                // Only create, start, resume, pause and stop reach the listener; save-state and
                // destroy are dropped.
                Application.ActivityLifecycleCallbacks callback = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        listener.onActivityCreated(activity);
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        listener.onActivityStarted(activity);
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        listener.onActivityResumed(activity);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        listener.onActivityPaused(activity);

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        listener.onActivityStopped(activity);
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }


                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                };

                application.registerActivityLifecycleCallbacks(callback);
                // Each call adds a new callback even for the same listener, so registering twice
                // delivers every event twice.
                callbacks.add(callback);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * All hooks default to empty, so subclasses override only the ones they need.
     */
    public abstract static class LifecycleListener {
        /**
         * Subclasses can override this method to handle the lifecycle callback
         */
        public void onActivityCreated(Activity activity) {
        }

        /**
         * Subclasses can override this method to handle the lifecycle callback
         */
        public void onActivityStarted(Activity activity) {
        }

        /**
         * Subclasses can override this method to handle the lifecycle callback
         */
        public void onActivityResumed(Activity activity) {
        }

        /**
         * Subclasses can override this method to handle the lifecycle callback
         */
        public void onActivityPaused(Activity activity) {
        }

        /**
         * Subclasses can override this method to handle the lifecycle callback
         */
        public void onActivityStopped(Activity activity) {
        }
    }
}
