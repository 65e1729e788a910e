package frames.photoframe.flowerphotoframeeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import frames.photoframe.flowerphotoframeeditor.splash.FlowerFirstActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import unnamed.GalleryUtils;

/** The terms on first launch, the pause on later launches and the privacy link. */
@Config(qualifiers = "w360dp-h640dp")
public class SplashTest extends AppTest {
    private static SplashFirst splash() {
        return Robolectric.buildActivity(SplashFirst.class).setup().get();
    }

    private SharedPreferences terms() {
        return context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /** Accept with the box unticked toasts; ticked, it saves the acceptance and opens home. */
    @Test
    public void acceptOpensHomeOnlyWithTheBoxTicked() {
        SplashFirst splash = splash();
        splash.findViewById(R.id.lv_bottom).performClick();
        assertEquals("Pleace check team and condition...", toast());
        assertNull(next(splash));
        assertFalse(terms().contains("key"));
        splash.findViewById(R.id.Ckeckbox).performClick();
        splash.findViewById(R.id.lv_bottom).performClick();
        assertEquals("true", terms().getString("key", null));
        HomeTest.opens(FlowerFirstActivity.class, splash);
    }

    /** Only a saved "true" skips the terms; a box ticked then unticked refuses; back is ignored. */
    @Test
    public void termsBoxRules() {
        terms().edit().putString("key", "yes").commit();
        SplashFirst splash = splash();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.lv_bottom).getVisibility());
        CheckBox box = splash.findViewById(R.id.Ckeckbox);
        box.performClick();
        box.performClick();
        splash.findViewById(R.id.lv_bottom).performClick();
        assertEquals("Pleace check team and condition...", toast());
        assertEquals("yes", terms().getString("key", null));
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        assertNull(next(splash));
    }

    /** Once accepted, the splash opens home after its 2 s pause, online (the ad fails) and offline. */
    @Test
    public void laterLaunchOpensHomeAfterThePause() {
        terms().edit().putString("key", "true").commit();
        for (int online = 1; online >= 0; online--) {
            if (online == 0) {
                offline();
            }
            long start = System.currentTimeMillis();
            SplashFirst splash = splash();
            assertEquals(View.GONE, splash.findViewById(R.id.lv_bottom).getVisibility());
            assertEquals(View.VISIBLE, splash.findViewById(R.id.dot_lay).getVisibility());
            waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            assertTrue(System.currentTimeMillis() - start >= 2000);
            HomeTest.opens(FlowerFirstActivity.class, splash);
        }
    }

    /** The privacy link opens the policy online, on the splash and on home; offline nothing. */
    @Test
    public void privacyLinkOpensThePolicyOnlyOnline() {
        for (int online = 1; online >= 0; online--) {
            if (online == 0) {
                offline();
            }
            for (Activity screen : new Activity[]{splash(), HomeTest.home()}) {
                screen.findViewById(R.id.privacy_policy).performClick();
                if (online == 1) {
                    HomeTest.views(GalleryUtils.policyUrl, screen);
                }
                assertNull(next(screen));
            }
        }
    }
}
