/*
 * Drives a cold start under Robolectric: it builds SplashFirst, then for 150 rounds checks whether
 * the current screen has started another activity and, if so, builds that one from its intent.
 * Afterwards it draws the last screen's decor view into a PNG and checks that the start still sits
 * on SplashFirst with its bottom bar visible.
 */
package frames.photoframe.flowerphotoframeeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches SplashFirst as the host would, follows the screens it opens, writes a PNG of
 * the screen shown last to target/screen.png and prints that screen's name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest extends AppTest {
    @Test
    public void firstLaunchShowsTheTerms() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashFirst.class).setup().get();
        waitFor(() -> true);
        // Each round sleeps 20 ms, so the loop gives the start roughly three seconds of real time
        // to launch the next screen.
        for (int i = 0; i < 150; i++) {
            waitFor(() -> true);
            Intent next = next(activity);
            if (next != null) {
                // Each started intent becomes a fresh activity of the class it names, so the loop
                // follows a chain of screens; the earlier activity is left as it is.
                activity = Robolectric.buildActivity(shadowOf(next).getIntentClass().asSubclass(Activity.class), next).setup().get();
            }
            Thread.sleep(20);
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target folder must already exist, or the FileOutputStream constructor throws.
        try (FileOutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen shown: " + activity.getClass().getSimpleName());
        // The two checks pin the outcome: no other screen was started, and the bottom bar is
        // VISIBLE.
        assertEquals(SplashFirst.class, activity.getClass());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_bottom).getVisibility());
    }
}
