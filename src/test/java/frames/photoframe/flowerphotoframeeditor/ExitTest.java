/*
 * Tests Exit_Activity and RateDialog. The main looper's clock is advanced by hand with after(), so
 * the 500 ms delay before the rate dialog can be hit exactly. The app grid is filled through
 * HomeTest.home() and read with HomeTest's grid, name, tap and views helpers. Prompt counting is
 * checked through the "mypref" preferences, which hold Counter_Later_Now and iii.
 */
package frames.photoframe.flowerphotoframeeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RatingBar;

import frames.photoframe.flowerphotoframeeditor.splash.Exit_Activity;
import frames.photoframe.flowerphotoframeeditor.splash.FlowerFirstActivity;

import java.time.Duration;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.RateDialog;

/** The exit screen and the rate dialog. */
@Config(qualifiers = "w360dp-h640dp")
public class ExitTest extends AppTest {
    private SharedPreferences counter() {
        // Mode 0 is MODE_PRIVATE.
        return context.getSharedPreferences("mypref", 0);
    }

    private static Exit_Activity exit() {
        return Robolectric.buildActivity(Exit_Activity.class).setup().get();
    }

    private static void after(int millis) {
        // Runs only the looper tasks due within millis of clock time, with no real-time sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The exit screen shows the rate dialog after 500 ms and all apps (a tap opens one, also from the saved list); No returns, Yes closes. */
    @Test
    public void exitScreenShowsTheAppsAndTheRateDialog() {
        HomeTest.home();
        ActivityController<Exit_Activity> screen = Robolectric.buildActivity(Exit_Activity.class).create().start().resume();
        // Nothing is shown at 499 ms, and one more millisecond brings up the dialog, which pins
        // the delay at exactly 500 ms.
        after(499);
        assertNull(ShadowDialog.getLatestDialog());
        after(1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // visible() attaches the window so the grid's item views get laid out.
        Exit_Activity exit = screen.visible().get();
        List<View> grid = HomeTest.grid(exit);
        // The TreeSet sorts the names as strings, which is why App 10 falls between App 1 and App
        // 2.
        TreeSet<String> names = new TreeSet<>();
        grid.forEach(item -> names.add(HomeTest.name(item)));
        assertEquals("[App 1, App 10, App 2, App 3, App 4, App 5, App 6, App 7, App 8, App 9]", names.toString());
        HomeTest.tap(exit, grid.get(9));
        // The tapped item must open the URL built from its number; dropping the first four
        // characters of "App N" leaves N.
        HomeTest.views("https://example.com/app" + HomeTest.name(grid.get(9)).substring(4), exit);
        exit.findViewById(R.id.btnno).performClick();
        assertTrue(exit.isFinishing());
        Exit_Activity again = exit();
        again.findViewById(R.id.btnyes).performClick();
        assertTrue(again.isFinishing());
        // Yes also sends ACTION_CLOSE, the first broadcast of this test.
        assertEquals("ACTION_CLOSE", shadowOf(again.getApplication()).getBroadcastIntents().get(0).getAction());
        // With the in-memory list cleared, the grid must be rebuilt from the saved copy, where
        // item 9 still opens app10.
        FlowerFirstActivity.allApps.clear();
        Exit_Activity saved = exit();
        HomeTest.tap(saved, HomeTest.grid(saved).get(9));
        HomeTest.views("https://example.com/app10", saved);
    }

    /** The counter climbs to Counter_Later_Now and restarts, with one rate dialog a cycle; reaching 5 wipes "mypref". */
    @Test
    public void exitCounterRestartsAndWipesAtFive() {
        // With the limit at 2, iii goes to 1 and then 2 with no dialog. The third visit removes
        // iii (read back as -1) and shows the first dialog, giving "1/0 2/0 -1/1 ".
        counter().edit().putInt("Counter_Later_Now", 2).commit();
        String seen = "";
        for (int i = 0; i < 3; i++) {
            exit();
            after(500);
            seen += counter().getInt("iii", -1) + "/" + ShadowDialog.getShownDialogs().size() + " ";
        }
        assertEquals("1/0 2/0 -1/1 ", seen);
        // With iii at 4 and the limit at 9, the next visit brings iii to 5. That empties mypref
        // completely, and this visit shows the second dialog.
        counter().edit().putInt("Counter_Later_Now", 9).putInt("iii", 4).commit();
        exit();
        after(500);
        assertTrue(counter().getAll().isEmpty());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    /** Offline: the saved apps show, a tap toasts; with nothing saved the grid stays empty. */
    @Test
    public void offlineExitUsesTheSavedApps() {
        HomeTest.home();
        offline();
        // Run 0 has both the in-memory and saved lists, run 1 has only the saved one (still 10
        // apps), and run 2 has neither, so its grid is empty.
        for (int run = 0; run < 3; run++) {
            if (run == 1) {
                FlowerFirstActivity.allApps.clear();
            } else if (run == 2) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
            }
            Exit_Activity exit = exit();
            List<View> grid = HomeTest.grid(exit);
            assertEquals(run < 2 ? 10 : 0, grid.size());
            if (run == 0) {
                assertEquals("App 10", HomeTest.name(grid.get(9)));
                HomeTest.tap(exit, grid.get(9));
                // Offline, a tap only toasts and starts nothing.
                assertEquals("Start Internet Connection", toast());
                assertNull(next(exit));
            }
        }
    }

    /** More than 3 stars opens the store, closes the dialog and stops further prompts. */
    @Test
    public void highRatingOpensTheStoreAndStopsPrompts() {
        Exit_Activity exit = exit();
        after(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rate_now)).setRating(5);
        HomeTest.views("market://details?id=" + exit.getPackageName(), exit);
        assertFalse(dialog.isShowing());
        exit();
        after(500);
        // The next exit shows no new dialog, so the latest shown is still the first one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /** 3 stars thank and close, Later and close dismiss; 4 stars with no market app toasts, still stops prompts. */
    @Test
    public void ratingThreshold() {
        Exit_Activity exit = exit();
        // Later and close are clicked, while rate_now is a RatingBar and gets 3 stars instead.
        // Each must dismiss its dialog, and only the 3-star case toasts.
        for (int control : new int[]{R.id.rate_later, R.id.dialog_close, R.id.rate_now}) {
            RateDialog.showRateDialog(exit);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (control == R.id.rate_now) {
                ((RatingBar) dialog.findViewById(control)).setRating(3);
            } else {
                dialog.findViewById(control).performClick();
            }
            assertFalse(dialog.isShowing());
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Thanx for Responce", toast());
        assertNull(next(exit));
        // checkActivities(true) makes startActivity throw when no activity matches the intent,
        // which is how the missing market app is produced.
        shadowOf(exit.getApplication()).checkActivities(true);
        RateDialog.showRateDialog(exit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rate_now)).setRating(4);
        assertEquals("Unable to find market app", toast());
        // The 4-star failure leaves the dialog open.
        assertTrue(dialog.isShowing());
        RateDialog.showRateDialog(exit);
        // Prompts are still stopped, so showing again creates no new dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
