// Stand-in for the crash-report SDK's start: logs the start and keeps the resumed activity through LifecycleTracker.
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public final class SdkInitializer {
    private static final String TAG = "SdkInitializer";
    private static Context application;
    private static LifecycleTracker tracker;
    private static WeakReference<Activity> current = new WeakReference<>(null);

    private SdkInitializer() {
    }

    /** Registers once per application; a repeated start only logs. */
    public static synchronized void initialize(Context context, SdkModule module) {
        Logger logger = new AndroidLogger();
        Context app = context.getApplicationContext();
        if (app == application) {
            logger.debug(TAG, "Already started");
            return;
        }
        if (tracker != null) {
            tracker.unregister();
        }
        application = app;
        tracker = new LifecycleTracker(app);
        tracker.register(new LifecycleTracker.LifecycleListener() {
            @Override
            public void onActivityResumed(Activity activity) {
                current = new WeakReference<>(activity);
            }
        });
        logger.debug(TAG, "Started " + module.getClass().getSimpleName() + " in " + app.getPackageName());
    }

    public static Activity currentActivity() {
        return current.get();
    }
}
