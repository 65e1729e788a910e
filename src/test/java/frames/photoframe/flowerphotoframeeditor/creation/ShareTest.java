/*
 * Exercises the screen that shows and shares the last saved picture, and the creations list that
 * leads to it. save() writes a PNG under the album named by GalleryUtils.appName and stores its
 * path in GalleryUtils.savedPicturePath. The share screen reads that static value when it is set
 * up, so save() must run before share(). Each test then clicks buttons by id and checks the intent
 * the screen started, the toast it showed, or the file on disk.
 */
package frames.photoframe.flowerphotoframeeditor.creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import frames.photoframe.flowerphotoframeeditor.AppTest;
import frames.photoframe.flowerphotoframeeditor.R;
import frames.photoframe.flowerphotoframeeditor.gallery.FlowerCustomeGalleryActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.GalleryUtils;

/** Share screen and creations (issue 6). */
public class ShareTest extends AppTest {
    /** Saves a 40x30 picture as the editor does and makes it the one to share. */
    private static File save(String name) throws Exception {
        // The bytes are PNG whatever extension the name carries.
        File file = write(picture(GalleryUtils.appName, name), Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888),
                Bitmap.CompressFormat.PNG);
        // The path is stored last, so each call makes the file it just wrote the one shown. In
        // creations, the second save wins.
        GalleryUtils.savedPicturePath = file.getPath();
        return file;
    }

    private static Share_activity share() {
        return Robolectric.buildActivity(Share_activity.class).setup().get();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The picture and the rate dialog show; Share, the ad button, My moment and Delete. */
    @Test
    public void shareScreen() throws Exception {
        File file = save("Hoarding 1.jpg");
        Share_activity activity = share();
        // A width of 40 shows that the drawable is the decoded saved file.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgShare)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        // The rate dialog is already open right after setup, before any click.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rate_now));
        tap(activity, R.id.btnShare);
        // Share goes through a chooser that wraps a SEND intent; that intent's stream extra must
        // be the file URI of the saved picture.
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(Uri.fromFile(file), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        tap(activity, R.id.btnad);
        assertEquals(FlowerCustomeGalleryActivity.class.getName(), next(activity).getComponent().getClassName());
        tap(activity, R.id.btnMyMoment);
        assertEquals(Creation_Activity.class.getName(), next(activity).getComponent().getClassName());
        // My moment also finishes the share screen.
        assertTrue(activity.isFinishing());
        // A fresh screen is built for Delete because the first one is finishing. It reads the same
        // saved path, so Delete removes that file.
        activity = share();
        tap(activity, R.id.delete);
        assertFalse(file.exists());
        assertTrue(activity.isFinishing());
        assertEquals("Image is Deleted.....", toast());
    }

    /** An installed app receives the SEND intent with the file; a missing one toasts. */
    @Test
    public void shareApps() throws Exception {
        File file = save("Hoarding 1.jpg");
        PackageInfo app = new PackageInfo();
        app.packageName = "com.whatsapp";
        shadowOf(context.getPackageManager()).installPackage(app);
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.whatsapp";
        target.activityInfo.name = "com.whatsapp.ContactPicker";
        target.activityInfo.applicationInfo = app.applicationInfo;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/png/*"), target);
        Share_activity activity = share();
        tap(activity, R.id.btnWhatsApp);
        Intent sent = next(activity);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The SEND intent names the registered activity explicitly, rather than going through a
        // chooser.
        assertEquals(new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker"), sent.getComponent());
        assertEquals(Uri.fromFile(file), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Share With Whatsapp", toast());
        // The second app has neither a package nor a resolver, so nothing starts and only a toast
        // appears.
        tap(activity, R.id.btnFacebook);
        assertNull(next(activity));
        assertEquals("Facebook is not installed...", toast());
    }

    /** With no saved picture the screen still opens and Share only toasts. */
    @Test
    public void noPicture() {
        // With no saved path, the screen must still get through setup.
        GalleryUtils.savedPicturePath = null;
        Share_activity activity = share();
        tap(activity, R.id.btnShare);
        assertNull(next(activity));
        assertEquals("Image Not Loaded", toast());
    }

    /** Creations lists the saved pictures newest first; a tap opens the share screen, Delete there drops it. */
    @Test
    public void creations() throws Exception {
        // Two saves, oldest first, so the second file is the newest and also the current saved
        // path.
        File old = save("Hoarding 1.jpg");
        File newest = save("Hoarding 2.jpg");
        ActivityController<Creation_Activity> controller = Robolectric.buildActivity(Creation_Activity.class).setup();
        Creation_Activity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.creation_list);
        // idle() lets queued work finish before the adapter's items are counted.
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // Cleared so that the click itself must set it: the first row writes the newest file's
        // absolute path.
        GalleryUtils.savedPicturePath = null;
        list.getChildAt(0).performClick();
        assertEquals(newest.getAbsolutePath(), GalleryUtils.savedPicturePath);
        Intent open = next(activity);
        assertEquals(Share_activity.class.getName(), open.getComponent().getClassName());
        // The share screen is built from the intent that creations started.
        Share_activity shown = Robolectric.buildActivity(Share_activity.class, open).setup().get();
        tap(shown, R.id.delete);
        // Cycling creations from pause back to resume makes it list again. One item remains, and
        // the older file is untouched.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(old.exists());
    }
}
