/*
 * Launch screen that records the screen size and gates entry on a terms checkbox stored in the
 * SharedPreferences file "MyPrefs" under "key". On a first run the bottom layout is shown, and
 * tapping it with the box checked stores "true" and opens FlowerFirstActivity. On later runs the
 * button is hidden and dots are shown. A background task then waits two seconds on a worker thread
 * before opening FlowerFirstActivity. With a network connection, an interstitial ad is loaded
 * first, and the next screen opens only when the ad closes or fails to load. Without one, the next
 * screen opens directly.
 */
package frames.photoframe.flowerphotoframeeditor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import frames.photoframe.flowerphotoframeeditor.splash.FlowerFirstActivity;

import unnamed.GalleryUtils;
import unnamed.SdkInitializer;
import unnamed.SdkModule;

public class SplashFirst extends Activity {
    /**
     * Created in InterstitialLaunchTask.onPostExecute and read again inside its ad listener
     * callbacks.
     */
    InterstitialAd interstitialAd = null;
    /**
     * Static fields set in onCreate from the default display's metrics, so other classes can read
     * the screen size once this activity has been created.
     */
    public static int screenHeight;
    public static int screenWidth;
    private BroadcastReceiver receiver;
    private CheckBox checkBox;
    private LinearLayout dotLayout,
            bottomLayout;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private TextView privacyPolicyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkInitializer.initialize(this, new SdkModule());
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The full-screen flag hides the status bar for the splash layout.
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_first);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        checkBox = findViewById(R.id.Ckeckbox);
        bottomLayout = findViewById(R.id.lv_bottom);
        dotLayout = findViewById(R.id.dot_lay);
        privacyPolicyView = findViewById(R.id.privacy_policy);
        bottomLayout.setVisibility(View.VISIBLE);
        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The empty default means a first launch fails the "true" check, and the terms button
        // stays visible.
        String check = prefs.getString("key", "");
        if (check.equals("true")) {
            bottomLayout.setVisibility(View.GONE);
            dotLayout.setVisibility(View.VISIBLE);
            if (GalleryUtils.isNetworkAvailable(this)) {
                // The empty array only satisfies the execute varargs. Neither task reads its
                // parameters.
                new InterstitialLaunchTask()
                        .execute(new String[0]);
            } else
                new DelayedLaunchTask()
                        .execute(new String[0]);
        }

        privacyPolicyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Without a network connection, tapping the policy link does nothing.
                if (GalleryUtils.isNetworkAvailable(SplashFirst.this)) {
                    Uri policyUri = Uri.parse(GalleryUtils.policyUrl);
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, policyUri);
                    startActivity(launchBrowser);
                }
            }
        });

        bottomLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    prefsEditor.putString("key", "true");
                    // commit writes synchronously, so the acceptance is saved before the next
                    // screen starts.
                    prefsEditor.commit();
                    startActivity(new Intent(
                            getApplicationContext(),
                            FlowerFirstActivity.class));
                } else {
                    // With the box unchecked, only a toast is shown and the user stays on this
                    // screen.
                    Toast.makeText(SplashFirst.this,
                            "Pleace check team and condition...",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                this.receiver);
        super.onPause();
    }

    /**
     * The empty body ignores the back button while the splash screen is showing.
     */
    public void onBackPressed() {
    }


    /**
     * Used for the offline path. It sleeps two seconds on a background thread, then starts
     * FlowerFirstActivity on the main thread. Any exception thrown while starting it is swallowed.
     */
    final class DelayedLaunchTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected final void onPostExecute(Object object) {
            try {
                startActivity(new Intent(getApplicationContext(),
                        FlowerFirstActivity.class));
            } catch (Exception exception) {

            }
        }

        @Override
        protected final void onPreExecute() {
        }

        @Override
        protected final void onProgressUpdate(Object[] objArr) {
        }

        @Override
        protected final Object doInBackground(Object... objArr) {
            return pauseBriefly();
        }

        private String pauseBriefly() {
            try {
                // The sleep runs in doInBackground, so the dots layout stays responsive during the
                // wait.
                Thread.sleep(2000L);
                return null;
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Used when a network connection was available at launch. After the same two-second wait,
     * onPostExecute checks the network again, because the connection may have dropped during the
     * delay.
     */
    final class InterstitialLaunchTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected final void onPostExecute(Object object) {
            if (GalleryUtils.isNetworkAvailable(SplashFirst.this)) {
                interstitialAd = new InterstitialAd(SplashFirst.this);
                interstitialAd.setAdUnitId(GalleryUtils.interstitialAdUnitId);
                interstitialAd.loadAd(new AdRequest.Builder().build());
                // The listener is attached right after loadAd. Its callbacks run later on the main
                // thread, so they are not missed.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public final void onAdLoaded() {

                        // The ad is shown as soon as it reports loaded. Navigation then waits for
                        // onAdClosed.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();

                        }
                    }

                    @Override
                    public final void onAdFailedToLoad(int errorCode) {
                        // A failed load goes straight to FlowerFirstActivity, so launch is never
                        // stuck waiting for an ad.
                        startActivity(new Intent(getApplicationContext(),
                                FlowerFirstActivity.class));
                    }

                    @Override
                    public final void onAdOpened() {
                    }

                    @Override
                    public final void onAdLeftApplication() {
                    }

                    @Override
                    public final void onAdClosed() {
                        // Closing the interstitial is the normal route to FlowerFirstActivity.
                        // Opening the ad or leaving the app through it does not navigate.
                        startActivity(new Intent(getApplicationContext(),
                                FlowerFirstActivity.class));
                    }
                });
            } else {
                // The network was lost during the delay, so no ad is requested and the next screen
                // opens directly.
                try {
                    startActivity(new Intent(getApplicationContext(),
                            FlowerFirstActivity.class));
                } catch (Exception exception) {

                }
            }

        }

        @Override
        protected final void onPreExecute() {
        }

        @Override
        protected final void onProgressUpdate(Object[] objArr) {
        }

        @Override
        protected final Object doInBackground(Object... objArr) {
            return pauseBriefly();
        }

        /**
         * Identical to the helper in DelayedLaunchTask. It always returns null, and onPostExecute
         * ignores the result.
         */
        private String pauseBriefly() {
            try {
                Thread.sleep(2000L);
                return null;
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
                return null;
            }
        }
    }
}
