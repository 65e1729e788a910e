/*
 * Exit confirmation screen that keeps an exit counter in the "mypref" preferences, may schedule a
 * rate dialog, loads a native app-install ad and fills a four-column grid with an app list from
 * FlowerFirstActivity. All setup happens in onCreate in that order, and the counter must be
 * updated before the dialog checks because they read the value just written. Yes closes the task
 * and broadcasts "ACTION_CLOSE", No finishes only this screen, and Back does nothing.
 */
package frames.photoframe.flowerphotoframeeditor.splash;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import frames.photoframe.flowerphotoframeeditor.R;

import java.util.Collections;
import java.util.List;

import unnamed.AppAdapter;
import unnamed.GalleryUtils;
import unnamed.RateDialog;
import unnamed.RecyclerTouchListener;

public class Exit_Activity extends Activity {
    /**
     * Kept as a field so the grid's click listener can look up the tapped item; it stays null when
     * no app list is found.
     */
    AppAdapter adapter;
    TextView yesButton;
    TextView noButton;
    TextView imageView;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private RecyclerView recyclerView;
    /**
     * Same key as the exit counter, so the presence test below asks whether a count is currently
     * stored.
     */
    private String prefKey = "iii";
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_layout);

        // Count exits up to "Counter_Later_Now", then start counting again
        preferences = getApplicationContext().getSharedPreferences("mypref", MODE_PRIVATE);
        // With no "Counter_Later_Now" stored, exitLimit is 0, so exitCount < exitLimit never holds
        // and "iii" is removed on every exit.
        int exitLimit = preferences.getInt("Counter_Later_Now", 0);
        int exitCount = preferences.getInt("iii", 0);
        // Example: with exitLimit 3, "iii" goes 0,1,2,3 over successive exits, then is removed and the
        // cycle restarts from 0.
        if (exitCount < exitLimit) {
            exitCount++;
            editor = preferences.edit();
            editor.putInt("iii", exitCount);
            editor.commit();
        } else {
            // The key is removed rather than set to zero because the rate-dialog check below tests
            // whether "iii" exists, not its value.
            editor = preferences.edit();
            editor.remove("iii");
            editor.commit();
        }

        // Ad setup runs inside a try with an empty catch, so any exception here leaves the rest of
        // the screen working without an ad.
        try {
            AdLoader.Builder builder = new AdLoader.Builder(this, GalleryUtils.nativeAdUnitId);
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                    FrameLayout frameLayout = findViewById(R.id.native_ad);
                    // Inflated with no parent because it is attached to the frame by hand below.
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                            .inflate(R.layout.ad_app_install_big_butten, null);
                    adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
                    adView.setImageView(adView.findViewById(R.id.appinstall_image));
                    adView.setBodyView(adView.findViewById(R.id.appinstall_body));
                    adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
                    ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
                    ((TextView) adView.getBodyView()).setText(ad.getBody());
                    ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
                    ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
                    List<NativeAd.Image> images = ad.getImages();
                    // Only the first image is shown; with none, the image view keeps whatever the
                    // layout gives it.
                    if (images.size() > 0) {
                        ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                    }
                    adView.setNativeAd(ad);
                    // Clearing first makes a later load replace the shown ad instead of stacking a
                    // second one.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            });
            // The failure callback is empty, so a failed load leaves the native_ad frame as the
            // layout defines it.
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
        }
        // Read after the update above, so it reflects this exit's count.
        int savedCount = preferences.getInt("iii", 0);
        // "iii" is removed when the count restarts, so the rate dialog shows once a cycle (on every
        // exit while "Counter_Later_Now" is 0).
        if (!preferences.contains(prefKey)) {
            // A Handler made in onCreate posts to the main thread, so the dialog opens about 500
            // ms after the screen is created.
            Handler handler = new Handler();
            handler.postDelayed(new DelayedLauncher(), 500);
        }
        // Example: with "Counter_Later_Now" at 5 or more, exits store 1 to 5; on the fifth this
        // branch clears every key in "mypref", including the limit, so later exits see a limit of
        // 0. Both dialog branches cannot fire together, since a count of 5 means "iii" exists.
        if (savedCount == 5) {
            editor = preferences.edit();
            editor.clear();
            editor.commit();
            Handler handler2 = new Handler();
            handler2.postDelayed(new DelayedLauncher(), 500);
        }


        yesButton = findViewById(R.id.btnyes);

        noButton = findViewById(R.id.btnno);
        imageView = findViewById(R.id.imageView1);

        recyclerView = findViewById(R.id.recycler_view);
        // Four columns per row.
        RecyclerView.LayoutManager mgr = new GridLayoutManager(getApplicationContext(), 4);
        recyclerView.setLayoutManager(mgr);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnItemTouchListener(
                new RecyclerTouchListener(this, new RecyclerTouchListener.ItemClickListener() {
                    @Override
                    public void onItemClick(final int position) {
                        // Links open only with a connection; otherwise a short toast asks the user
                        // to connect.
                        if (GalleryUtils.isNetworkAvailable(Exit_Activity.this)) {
                            try {
                                // The item's b field becomes the URL for an ACTION_VIEW intent;
                                // any exception from the lookup or launch is swallowed.
                                String url = adapter.getItem(position).b.toString();
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);

                            } catch (Exception e) {

                            }
                        } else {
                            Toast toast = Toast.makeText(Exit_Activity.this,"Start Internet Connection",Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                })
        );


        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View view) {

                try {
                    // Finishes this activity and those below it in the task with the same
                    // affinity, then broadcasts "ACTION_CLOSE" for any receivers registered for
                    // that action.
                    finishAffinity();
                    Intent broadcastIntent = new Intent("ACTION_CLOSE");
                    sendBroadcast(broadcastIntent);
                    finish();
                }
                catch (Exception e){
                    e.printStackTrace();

                }

            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only this screen, returning to the activity beneath it.
                finish();
            }
        });

        try {
            if (FlowerFirstActivity.allApps.size() > 0) {

                // Online, the in-memory list is used; offline, the list saved under appGridBackKey
                // is loaded instead.
                if (GalleryUtils.isNetworkAvailable(Exit_Activity.this)) {
                    adapter = new AppAdapter(Exit_Activity.this, FlowerFirstActivity.allApps);
                    recyclerView.setAdapter(adapter);

                } else {
                    adapter = new AppAdapter(Exit_Activity.this, FlowerFirstActivity.loadApps(Exit_Activity.this, (FlowerFirstActivity.appGridBackKey)));
                    recyclerView.setAdapter(adapter);

                }
                // Shuffled after the adapter is set, reordering the static list in place for its
                // next use.
                Collections.shuffle(FlowerFirstActivity.allApps);
            } else {
                // The saved list is loaded up to three times here; if it is null or empty no
                // adapter is set and the grid stays empty.
                if (FlowerFirstActivity.loadApps(Exit_Activity.this, (FlowerFirstActivity.appGridBackKey)) != null) {
                    if (FlowerFirstActivity.loadApps(Exit_Activity.this, (FlowerFirstActivity.appGridBackKey)).size() > 0) {
                        adapter = new AppAdapter(Exit_Activity.this, FlowerFirstActivity.loadApps(Exit_Activity.this, (FlowerFirstActivity.appGridBackKey)));
                        recyclerView.setAdapter(adapter);
                    }

                }

            }
        } catch (Exception e) {

        }

    }

    // Back is ignored; the user has to choose one of the buttons
    @Override
    public void onBackPressed() {


    }

    /**
     * Inner class, so run calls RateDialog with this activity as its context when the delayed post
     * fires.
     */
    final class DelayedLauncher implements Runnable {
        DelayedLauncher() {
        }

        @Override
        public final void run() {
            RateDialog.showRateDialog(Exit_Activity.this);
        }
    }

}
