/*
 * Base class for the Robolectric tests. A static block starts BackendServer with port argument 0
 * and puts the port it returns into the backend.url system property. setUpApp gives each test the
 * application context, a registered media provider and emptied static lists in GalleryUtils and
 * FlowerFirstActivity. The static helpers drive the main looper, simulate taps, read started
 * intents and toasts, and write bitmaps to disk for the app to find.
 */
package frames.photoframe.flowerphotoframeeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import frames.photoframe.flowerphotoframeeditor.splash.FlowerFirstActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.BackendServer;
import unnamed.GalleryUtils;
import unnamed.MediaStoreProvider;

/** Runs each test with the backend stand-in on loopback, the media store stand-in and fresh app statics. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static {
        // Runs once when the class loads, before any test builds an activity, so code that reads
        // backend.url sees the loopback address; the trailing slash lets relative paths be
        // appended directly.
        System.setProperty("backend.url", "http://127.0.0.1:" + BackendServer.start(0) + "/");
    }

    protected Context context;

    @Before
    public void setUpApp() {
        context = RuntimeEnvironment.getApplication();
        // Registers MediaStoreProvider under the authority "media", so content queries the app
        // makes against that authority reach it.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        // These statics outlive a single test, so they are reset here; otherwise one test's
        // frames, stickers, pick mode and app lists would leak into the next.
        GalleryUtils.frameGroups.clear();
        GalleryUtils.stickerList.clear();
        GalleryUtils.pickMode = false;
        FlowerFirstActivity.topApps.clear();
        FlowerFirstActivity.allApps.clear();
    }

    protected void offline() {
        // A null active network info makes ConnectivityManager report no connection, which the
        // offline tests depend on.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper, with the clock following real time, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 20 seconds of wall time. The condition is checked before each step, so a
        // condition that already holds returns at once without running the looper.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each step advances the main looper's clock by 20 ms and runs whatever falls due. The
            // 20 ms sleep then gives work on other threads real time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view at (x, y) with a finger's DOWN and UP, then runs what they posted. */
    protected static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, and the UP is stamped 50 ms later, well under the
        // long-press timeout, so the pair reads as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Pops the next intent the activity started, or returns null when none is queued; each call
     * consumes one.
     */
    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Builds the path external storage/album/name without creating anything.
     */
    protected static File picture(String album, String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), album), name);
    }

    /** Writes the bitmap to the file, making its folders. */
    protected static File write(File file, Bitmap bitmap, Bitmap.CompressFormat format) throws Exception {
        // Parent folders are made first. The result of mkdirs is ignored, so a failure shows up as
        // the FileOutputStream exception; the quality of 90 has no effect for PNG.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
        return file;
    }
}
