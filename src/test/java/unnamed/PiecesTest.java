/*
 * Checks two helpers by their effects. Launching SplashFirst under Robolectric starts
 * SdkInitializer once and tracks the resumed activity. ViewStateUpdater copies a host's value into
 * a ViewState.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Log;

import frames.photoframe.flowerphotoframeeditor.AppTest;
import frames.photoframe.flowerphotoframeeditor.SplashFirst;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** The pieces with no caller in the files (issue 7). */
public class PiecesTest extends AppTest {
    /** A launch starts the SDK once (AndroidLogger logs it) and LifecycleTracker keeps the resumed activity. */
    @Test
    public void sdkStartAtLaunch() {
        // setup runs create, start and resume, so the activity is already resumed when
        // currentActivity is read.
        SplashFirst first = Robolectric.buildActivity(SplashFirst.class).setup().get();
        // The first entry under the tag is the debug start message that names the app's package.
        ShadowLog.LogItem log = ShadowLog.getLogsForTag("SdkInitializer").get(0);
        assertEquals(Log.DEBUG, log.type);
        assertEquals("Started SdkModule in " + context.getPackageName(), log.msg);
        assertSame(first, SdkInitializer.currentActivity());
        // A second launch in the same process logs "Already started" as the next entry, and it
        // still becomes the current activity.
        SplashFirst second = Robolectric.buildActivity(SplashFirst.class).setup().get();
        assertEquals("Already started", ShadowLog.getLogsForTag("SdkInitializer").get(1).msg);
        assertSame(second, SdkInitializer.currentActivity());
    }

    /** ViewStateUpdater.update copies the host's current source value. */
    @Test
    public void viewStateUpdate() {
        StateHost host = new StateHost();
        host.source = new ViewState();
        host.source.value = "first";
        ViewState view = new ViewState();
        StateUpdater updater = new ViewStateUpdater(host);
        updater.update(view);
        assertSame(host.source.value, view.value);
        // Replacing source after the updater exists shows that update reads the host's current
        // source on every call, not one kept from construction.
        host.source = new ViewState();
        host.source.value = "second";
        updater.update(view);
        assertEquals("second", view.value);
    }
}
