/*
 * Drives the home activity under Robolectric and checks what it fetches, saves and shows, and
 * where its buttons lead. home() is the shared entry point: it sets the activity up, takes one
 * started intent off it and, only when the network is reported available, polls until loaded()
 * holds. The grid, name and tap helpers read and touch the app grid's child views. The opens and
 * views helpers check the next intent a screen started. Several helpers are static so SplashTest
 * can call them. GalleryUtils lists and FlowerFirstActivity.topApps are static too, so their
 * contents carry over from one home() call to the next within a test.
 */
package frames.photoframe.flowerphotoframeeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import frames.photoframe.flowerphotoframeeditor.creation.Creation_Activity;
import frames.photoframe.flowerphotoframeeditor.gallery.FlowerCustomeGalleryActivity;
import frames.photoframe.flowerphotoframeeditor.splash.Exit_Activity;
import frames.photoframe.flowerphotoframeeditor.splash.FlowerFirstActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.CategoryItem;
import unnamed.CategoryModel;
import unnamed.GalleryUtils;

/** The home screen, its loads from the backend stand-in, its buttons and its receiver. */
@Config(qualifiers = "w360dp-h640dp")
public class HomeTest extends AppTest {
    /** Launches home, drops its permission request; online, waits until frames, stickers and apps are loaded and saved. */
    static FlowerFirstActivity home() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // lifecycle work has run before next() is called.
        FlowerFirstActivity home = Robolectric.buildActivity(FlowerFirstActivity.class).setup().get();
        next(home);
        // A load is awaited only online; offline callers get the activity back as soon as it is
        // set up and must wait for anything they need themselves.
        if (GalleryUtils.isNetworkAvailable(home)) {
            waitFor(() -> loaded(home));
        }
        return home;
    }

    /**
     * The sticker list is read back from preferences rather than from GalleryUtils.stickerList, so
     * true means the save has finished, not just the fetch. The counts 1, 2 and 8 are what the
     * tests below expect the backend to serve.
     */
    private static boolean loaded(FlowerFirstActivity home) {
        List<CategoryModel> saved = FlowerFirstActivity.loadCategoryItems(home, GalleryUtils.stickerCategoriesKey);
        return GalleryUtils.frameGroups.size() == 1 && saved != null && saved.size() == 2 && grid(home).size() == 8;
    }

    /**
     * Only children attached to the RecyclerView count, in layout order. An empty result means
     * nothing is laid out yet, not that the adapter is empty.
     */
    static List<View> grid(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        List<View> items = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            items.add(grid.getChildAt(i));
        }
        return items;
    }

    static String name(View item) {
        return ((TextView) item.findViewById(R.id.item_app_name)).getText().toString();
    }

    static void tap(Activity activity, View item) {
        // getX and getY are relative to the RecyclerView, so the centre point is passed to the tap
        // overload on the grid itself. For example, an item at x 0 with width 180 is hit at x 90.
        tap(activity.findViewById(R.id.recycler_view), item.getX() + item.getWidth() / 2f, item.getY() + item.getHeight() / 2f);
    }

    static void opens(Class<?> screen, Activity from) {
        // Compares class names, because the started intent carries only a ComponentName and not
        // the class.
        assertEquals(screen.getName(), next(from).getComponent().getClassName());
    }

    static void views(String url, Activity from) {
        Intent intent = next(from);
        // Joins action and data into one string, so a failure message shows both values even when
        // only one of them differs.
        assertEquals(Intent.ACTION_VIEW + " " + url, intent.getAction() + " " + intent.getDataString());
    }

    /** Home loads the frame categories and saves them for the Start button. */
    @Test
    public void homeLoadsAndSavesTheFrameCategories() {
        FlowerFirstActivity home = home();
        // The same expected text is checked twice: on the first group held in memory and on the
        // first one parsed back from preferences. This proves the save keeps both fields.
        for (CategoryItem flower : Arrays.asList(GalleryUtils.frameGroups.get(0),
                FlowerFirstActivity.loadCategories(home, GalleryUtils.frameCategoriesKey).get(0))) {
            assertEquals("flower " + GalleryUtils.backendUrl + "files/frames/flower.zip", flower.b + " " + flower.e);
        }
    }

    /** Home loads the sticker categories and saves them for the editor. */
    @Test
    public void homeLoadsAndSavesTheStickerCategories() {
        FlowerFirstActivity home = home();
        for (List<CategoryModel> list : Arrays.asList(GalleryUtils.stickerList,
                FlowerFirstActivity.loadCategoryItems(home, GalleryUtils.stickerCategoriesKey))) {
            String seen = "";
            for (CategoryModel sticker : list) {
                // The backend prefix is stripped, so the expected string holds whatever address
                // the backend runs on. Order matters too: 5 must come before 6.
                seen += sticker.id + " " + sticker.name + " " + sticker.url.replace(GalleryUtils.backendUrl, "") + ";";
            }
            assertEquals("5 shapes files/stickers/5.zip;6 dots files/stickers/6.zip;", seen);
        }
    }

    /** The first 8 apps show, all are saved; a tap opens the app's link, a tap beside the items nothing. */
    @Test
    public void homeShowsTodaysAppsAndOpensTheTappedOne() {
        FlowerFirstActivity home = home();
        List<View> grid = grid(home);
        for (int i = 0; i < 8; i++) {
            assertEquals("App " + (i + 1), name(grid.get(i)));
        }
        // Only eight apps are saved under appListKey, while appGridBackKey keeps the longer list;
        // its entry at index 9 reads App 10.
        assertEquals(8, FlowerFirstActivity.loadApps(home, FlowerFirstActivity.appListKey).size());
        assertEquals("App 10", FlowerFirstActivity.loadApps(home, FlowerFirstActivity.appGridBackKey).get(9).a);
        tap(home, grid.get(5));
        views("https://example.com/app6", home);
        // Taps 10 px from the left and 2 px above the bottom of the grid, a point beside the
        // items, so no intent may follow.
        tap(home.findViewById(R.id.recycler_view), 10, home.findViewById(R.id.recycler_view).getHeight() - 2);
        assertNull(next(home));
    }

    /** With both lists saved, Start waits for the interstitial, which fails, then opens the gallery. */
    @Test
    public void startOpensTheGalleryAfterTheAd() {
        FlowerFirstActivity home = home();
        home.findViewById(R.id.start).performClick();
        // The click shows a dialog but starts nothing yet. The gallery may open only after idle()
        // runs the queued looper work and the dialog is gone.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(next(home));
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        opens(FlowerCustomeGalleryActivity.class, home);
    }

    /** Start needs both saved lists, else it toasts; offline it opens the gallery directly. */
    @Test
    public void startNeedsBothSavedLists() {
        // Offline, nothing is loaded, so the saved lists come only from what the loop below
        // writes.
        offline();
        FlowerFirstActivity home = home();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        String frames = GalleryUtils.frameCategoriesKey, stickers = GalleryUtils.stickerCategoriesKey;
        // The rounds try no keys, frames only, stickers only, then both. Only the last round, with
        // two keys, may stay silent.
        for (String[] saved : new String[][]{{}, {frames}, {stickers}, {frames, stickers}}) {
            prefs.edit().clear().commit();
            for (String key : saved) {
                // An empty JSON array is enough, so only the presence of each key is tested, not
                // its contents.
                prefs.edit().putString(key, "[]").commit();
            }
            // Clearing the toasts keeps a toast from an earlier round from passing as this
            // round's.
            ShadowToast.reset();
            home.findViewById(R.id.start).performClick();
            assertEquals(saved.length < 2 ? "Please Connect Internet" : null, toast());
        }
        // Only the final round starts an activity, and offline that is the gallery directly. The
        // null check after it proves the earlier rounds started nothing.
        opens(FlowerCustomeGalleryActivity.class, home);
        assertNull(next(home));
    }

    /** My creations opens the creations screen once the interstitial fails. */
    @Test
    public void myCreationsOpensCreations() {
        FlowerFirstActivity home = home();
        home.findViewById(R.id.creation).performClick();
        idle();
        opens(Creation_Activity.class, home);
    }

    /** Rate opens the store, over http when no market app is found. */
    @Test
    public void rateOpensTheStore() {
        FlowerFirstActivity home = home();
        home.findViewById(R.id.rate).performClick();
        // With no market handler registered, the first click still starts the market intent.
        views("market://details?id=" + home.getPackageName(), home);
        String web = "http://play.google.com/store/apps/details?id=" + home.getPackageName();
        // After a resolver for the web URL is registered and checkActivities makes unresolvable
        // starts throw, the market intent fails and the same click falls back to the web URL.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        shadowOf(home.getApplication()).checkActivities(true);
        home.findViewById(R.id.rate).performClick();
        views(web, home);
    }

    /** Back opens the exit screen once the interstitial fails; home stays. */
    @Test
    public void backOpensTheExitScreen() {
        FlowerFirstActivity home = home();
        home.onBackPressed();
        idle();
        opens(Exit_Activity.class, home);
        // Back leaves home running while it opens the exit screen.
        assertFalse(home.isFinishing());
    }

    /** The update check (queued before the app list that home() waits for) fails quietly. */
    @Test
    public void updateCheckFailsQuietly() {
        FlowerFirstActivity home = home();
        // No dialog at all after home() means the failed update check showed no prompt, and the
        // screen is not closing.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(home.isFinishing());
    }

    /** Home asks for storage and camera; granted toasts, denied asks again unless "don't ask again", an empty result nothing. */
    @Test
    public void permissionResultToastsOrAsksAgain() {
        // Offline keeps the loads out of the way, so only the permission flow runs.
        offline();
        FlowerFirstActivity home = home();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        String[] wanted = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        assertEquals(1, asked.requestCode);
        assertEquals(Arrays.asList(wanted), Arrays.asList(asked.requestedPermissions));
        // An empty results array triggers nothing: the last request is still the same object.
        home.onRequestPermissionsResult(1, wanted, new int[0]);
        assertSame(asked, shadowOf(home).getLastRequestedPermission());
        // -1 is PERMISSION_DENIED and 0 is PERMISSION_GRANTED. A storage denial with no rationale
        // to show gets no new request.
        home.onRequestPermissionsResult(1, wanted, new int[]{-1, 0, 0});
        assertSame(asked, shadowOf(home).getLastRequestedPermission());
        // Once a rationale is due for the first permission, the same denial produces a fresh
        // request object and no toast.
        shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(wanted[0], true);
        home.onRequestPermissionsResult(1, wanted, new int[]{-1, 0, 0});
        assertNotSame(asked, shadowOf(home).getLastRequestedPermission());
        assertNull(toast());
        // A granted first entry toasts even though the other two are denied.
        home.onRequestPermissionsResult(1, wanted, new int[]{0, -1, -1});
        assertEquals("Permission Granted", toast());
        // With all three permissions granted before launch, a fresh home() requests nothing.
        shadowOf(home.getApplication()).grantPermissions(wanted);
        assertNull(shadowOf(home()).getLastRequestedPermission());
    }

    /** Started offline, home loads what is missing 4 s after a connectivity broadcast once online. */
    @Test
    public void networkChangeLoadsWhatWasMissing() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The live network info is kept before going offline, so it can be restored later.
        NetworkInfo network = manager.getActiveNetworkInfo();
        offline();
        FlowerFirstActivity home = home();
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A broadcast while still offline, followed by 5 s of looper time, loads nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shadowOf(manager).setActiveNetworkInfo(network);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waits 3800 ms of wall-clock time, a margin below the 4 s delay. The lists must still be
        // empty then, and only afterwards may loaded() become true.
        long start = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - start > 3800);
        assertTrue(GalleryUtils.frameGroups.isEmpty() && GalleryUtils.stickerList.isEmpty() && grid(home).isEmpty());
        waitFor(() -> loaded(home));
    }

    /** Home keeps one network receiver, dropped when home is destroyed. */
    @Test
    public void oneNetworkReceiverUntilDestroyed() {
        offline();
        // setup() is used instead of home(), so no intent is consumed and no load is awaited.
        ActivityController<FlowerFirstActivity> home = Robolectric.buildActivity(FlowerFirstActivity.class).setup();
        assertEquals(1, networkReceivers());
        home.destroy();
        assertEquals(0, networkReceivers());
    }

    private long networkReceivers() {
        // Filters the registered receivers by type, so receivers of other classes do not affect
        // the count.
        return shadowOf((Application) context).getRegisteredReceivers().stream()
                .filter(receiver -> receiver.getBroadcastReceiver() instanceof FlowerFirstActivity.NetworkChangeReceiver).count();
    }

    /** Offline: the saved apps show, a tap or Rate toasts, creations and exit open directly; back online, a tap opens. */
    @Test
    public void offlineHomeUsesTheSavedApps() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // The online home() fills and saves the app lists; the static lists are then cleared so
        // the offline home can show only what preferences hold.
        home();
        FlowerFirstActivity.topApps.clear();
        GalleryUtils.frameGroups.clear();
        GalleryUtils.stickerList.clear();
        offline();
        FlowerFirstActivity home = home();
        // Offline, home() does not wait, so the grid is polled until the eight saved apps are laid
        // out.
        waitFor(() -> grid(home).size() == 8);
        assertEquals("App 8", name(grid(home).get(7)));
        tap(home, grid(home).get(2));
        assertEquals("Start Internet Connection", toast());
        assertNull(next(home));
        home.findViewById(R.id.rate).performClick();
        assertEquals("No Internet Conection Available", toast());
        home.findViewById(R.id.creation).performClick();
        opens(Creation_Activity.class, home);
        home.onBackPressed();
        opens(Exit_Activity.class, home);
        // The offline actions loaded nothing, so the static lists stay empty.
        assertTrue(GalleryUtils.frameGroups.isEmpty() && GalleryUtils.stickerList.isEmpty());
        // The network is restored without relaunching home. The next tap opens the third app's
        // link, so connectivity is checked when the tap happens.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        tap(home, grid(home).get(2));
        views("https://example.com/app3", home);
    }
}
