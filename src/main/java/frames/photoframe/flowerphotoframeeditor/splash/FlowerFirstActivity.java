/*
 * Runs the home screen. It asks for storage and camera permissions, fills an ad slot with a native
 * ad, checks the store listing for a newer version, and loads three remote data sets into shared
 * static lists and default SharedPreferences caches. Frame categories come through Volley into
 * GalleryUtils.frameGroups, sticker categories through Retrofit into GalleryUtils.stickerList, and
 * a promoted app list through AppListLoadTask into topApps and allApps, which feed the four-column
 * grid. A NetworkChangeReceiver, registered in onCreate and unregistered in onDestroy, retries any
 * of the three lists that is still empty once connectivity returns. The start, creation and back
 * actions show an interstitial when online, then open the gallery, the creations screen or the
 * exit screen once the ad closes or fails.
 */
package frames.photoframe.flowerphotoframeeditor.splash;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import frames.photoframe.flowerphotoframeeditor.R;
import frames.photoframe.flowerphotoframeeditor.creation.Creation_Activity;
import frames.photoframe.flowerphotoframeeditor.gallery.FlowerCustomeGalleryActivity;
import frames.photoframe.flowerphotoframeeditor.stickerview.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.idik.lib.cipher.so.CipherClient;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppAdapter;
import unnamed.AppItem;
import unnamed.AppListFetcher;
import unnamed.CategoryItem;
import unnamed.CategoryModel;
import unnamed.GalleryUtils;
import unnamed.RecyclerTouchListener;
import unnamed.RetrofitClientProvider;
import unnamed.VolleyQueue;

public class FlowerFirstActivity extends Activity {
    private RecyclerView recyclerView;
    private AppAdapter adapter;
    private ProgressDialog progressDialog;
    private InterstitialAd interstitialAd;
    private CardView cardView;
    private TextView appNameText;
    private TextView tappsText;

    /**
     * Static, so both lists outlive this activity instance for as long as the process lives.
     * topApps holds the first eight downloaded entries and allApps holds every entry. onCreate
     * skips the download whenever topApps is already filled.
     */
    public static ArrayList<AppItem> allApps = new ArrayList<>();
    public static ArrayList<AppItem> topApps = new ArrayList<>();

    /**
     * The network retry in NetworkChangeReceiver only runs while this is false. It is set true
     * when a category fetch starts or the app list arrives, and cleared by the offline branches of
     * onCreate and by the receiver right after it posts a retry.
     */
    boolean fetching = false;
    boolean networkReady = false;
    BroadcastReceiver networkReceiver;

    /**
     * JSON names read by AppListLoadTask: dataKey names the top-level array, and the other three
     * name the fields of each app object.
     */
    static String dataKey = "data", appIconKey = "app_icon", appLinkKey = "app_link", appNameKey = "app_name";
    /**
     * Preference keys under which saveApps stores the first eight apps and the full app list.
     */
    public static String appListKey = "applistmain", appGridBackKey = "appgridback";
    static String accountLinkKey = "account_link";
    /**
     * Computed once, when the class loads, and used as the request URL in fetchFrameCategories.
     */
    private static final String serviceKey = CipherClient.service_photo_lab();


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ipldpfirst);

        // Permissions

        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        // All three permissions must already be granted. If any one is missing, every one of them
        // is requested again with request code 1. The request is asynchronous, so onCreate goes on
        // with ads and data loading before the user answers.
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        boolean hasPermissions = (result == PackageManager.PERMISSION_GRANTED) && (result1 == PackageManager.PERMISSION_GRANTED)
                && (result2 == PackageManager.PERMISSION_GRANTED);
        if (!hasPermissions) {
            requestStoragePermissions();
        }

        // Native ad
        try {
            // The loaded listener runs only when an ad arrives, and it replaces the contents of
            // fl_adplaceholder. Any exception while building the loader is swallowed, which leaves
            // the placeholder as the layout defines it.
            AdLoader.Builder builder = new AdLoader.Builder(this, GalleryUtils.nativeAdUnitId);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                    FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                    // Inflated with no parent; it gets its layout parameters when it is added to
                    // the frame below.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);

                    VideoController vc = nativeAd.getVideoController();
                    vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                        public void onVideoEnd() {
                            super.onVideoEnd();
                        }
                    });

                    MediaView mediaView = adView.findViewById(R.id.ad_media);
                    ImageView mainImageView = adView.findViewById(R.id.ad_image);

                    // With video content the MediaView shows it and the static image view is
                    // hidden. Otherwise the first image is shown; an empty image list throws in
                    // get(0), and the catch leaves the image view blank.
                    if (vc.hasVideoContent()) {
                        adView.setMediaView(mediaView);
                        mainImageView.setVisibility(View.GONE);
                    } else {
                        adView.setImageView(mainImageView);
                        mediaView.setVisibility(View.GONE);
                        List<NativeAd.Image> images = nativeAd.getImages();
                        try {
                            mainImageView.setImageDrawable(images.get(0).getDrawable());
                        } catch (Exception e) {

                        }
                    }

                    // The asset views are registered with the ad view before setNativeAd, so the
                    // ads SDK knows which child views carry which asset.
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setPriceView(adView.findViewById(R.id.ad_price));
                    adView.setStoreView(adView.findViewById(R.id.ad_store));

                    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                    // A missing icon is GONE and takes no space, while a missing price or store is
                    // INVISIBLE and keeps its space in the layout.
                    if (nativeAd.getIcon() == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }

                    if (nativeAd.getPrice() == null) {
                        adView.getPriceView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                    }

                    if (nativeAd.getStore() == null) {
                        adView.getStoreView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                    }
                    // setNativeAd comes after every asset is filled. removeAllViews makes a later
                    // load replace the earlier ad instead of stacking a second one.
                    adView.setNativeAd(nativeAd);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            });

            AdListener adListener = new AdListener() {
                public void onAdFailedToLoad(int errorCode) {
                }
            };
            // A failed load does nothing here, so the placeholder keeps whatever it already shows.
            builder.withAdListener(adListener).build().loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {

        }

        // Check new version
        try {
            // If getPackageInfo fails, packageInfo stays null and reading versionName throws. The
            // outer catch absorbs that, so no version check starts.
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // getting app version
            String version = packageInfo.versionName;

            // execute() queues this task on AsyncTask's serial executor. AppListLoadTask, started
            // further down, runs only after this scrape ends, which can take up to its 30000 ms
            // timeout.
            new PlayStoreVersionTask(version, this).execute();
        } catch (Exception e) {
        }

        // Category fetch

        try {
            networkReady = true;
            try {
                // Frame categories are fetched only while the static list is empty, in practice
                // the first home screen of the process. Offline, fetching stays false so the
                // receiver's retry may run later.
                if (GalleryUtils.frameGroups.size() == 0) {
                    if (GalleryUtils.isNetworkAvailable(this)) {
                        fetchFrameCategories();

                    } else {
                        fetching = false;
                    }
                }
            } catch (Exception e) {

            }

            // The receiver reacts to Wi-Fi state and connectivity broadcasts until onDestroy.
            // CONNECTIVITY_ACTION is sticky, so onReceive usually runs once soon after
            // registration as well.
            networkReceiver = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkReceiver, filter);
        } catch (Exception e) {

        }

        // Sticker data
        try {
            networkReady = true;
            try {
                // Same pattern for sticker categories: fetch only while GalleryUtils.stickerList
                // is empty and the device is online.
                if (GalleryUtils.stickerList.size() == 0) {
                    if (GalleryUtils.isNetworkAvailable(this)) {
                        fetchCategories();

                    } else {
                        fetching = false;
                    }
                }
            } catch (Exception e) {

            }
        } catch (Exception e) {

        }

        progressDialog = new ProgressDialog(FlowerFirstActivity.this);
        recyclerView = findViewById(R.id.recycler_view);
        cardView = findViewById(R.id.card1);
        appNameText = findViewById(R.id.txt_appname);
        tappsText = findViewById(R.id.txt_tapps);

        recyclerView.setFocusable(false);
        cardView.requestFocus();
        // createFromAsset throws if the font file is absent from assets, and that would end
        // onCreate before the grid and buttons are set up.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Nexa Light.otf");
        appNameText.setTypeface(typeface);
        tappsText.setTypeface(typeface);

        // Four columns, so the eight entries kept in topApps fill exactly two rows.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 4);
        recyclerView.setLayoutManager(layoutManager);

        // Today's apps

        try {
            networkReady = true;
            try {
                // An empty topApps triggers a download when online. Offline, the grid falls back
                // to the list saved under appListKey by the last successful download. A filled
                // topApps, from an earlier instance in this process, is shown directly through
                // populateAdapter.
                if (topApps.size() == 0) {
                    if (GalleryUtils.isNetworkAvailable(this)) {
                        new AppListLoadTask(GalleryUtils.appListUrl, this).execute();
                    } else {
                        fetching = false;
                        // loadApps reads and parses the preference twice, once for the null check
                        // and once for the adapter. A null means no list was ever saved, and the
                        // grid then stays without an adapter.
                        if (loadApps(FlowerFirstActivity.this, FlowerFirstActivity.appListKey) != null) {
                            adapter = new AppAdapter(FlowerFirstActivity.this, loadApps(FlowerFirstActivity.this, FlowerFirstActivity.appListKey));
                            recyclerView.setAdapter(adapter);
                        }

                    }
                } else {
                    populateAdapter(this);
                }
            } catch (Exception e) {

            }
        } catch (Exception e) {

        }

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, new RecyclerTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Offline, a tap opens nothing and only shows the toast.
                if (GalleryUtils.isNetworkAvailable(FlowerFirstActivity.this)) {
                    try {
                        // b holds the app link set in AppListLoadTask. The position indexes the
                        // list the grid shows: topApps, or the saved list while topApps is empty.
                        String str = ((AppAdapter) recyclerView.getAdapter()).getItem(position).b.toString();
                        // ACTION_VIEW on the stored link. A missing handler, a null adapter or a
                        // bad position throws, and the catch ignores it silently.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
                        FlowerFirstActivity.this.startActivity(intent);
                    } catch (Exception e) {
                    }
                    return;
                }
                Toast.makeText(FlowerFirstActivity.this, "Start Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }));
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both caches must exist: frame groups from fetchFrameCategories and sticker categories
                // from fetchCategories. A null from either loader means that data never arrived.
                if (loadCategories(FlowerFirstActivity.this, GalleryUtils.frameCategoriesKey) == null
                        || loadCategoryItems(FlowerFirstActivity.this, GalleryUtils.stickerCategoriesKey) == null) {
                    Toast.makeText(FlowerFirstActivity.this, "Please Connect Internet", Toast.LENGTH_SHORT).show();

                } else if (GalleryUtils.isNetworkAvailable(FlowerFirstActivity.this)) {
                    // Code 1 tells showInterstitialAd to open the gallery once the ad closes or
                    // fails to load. Offline, the gallery opens straight away without an ad.
                    showInterstitialAd(1);
                } else {
                    startActivity(new Intent(FlowerFirstActivity.this, FlowerCustomeGalleryActivity.class));
                }
            }
        });
        findViewById(R.id.creation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 2 leads to Creation_Activity after the ad. Offline, Creation_Activity opens
                // directly.
                if (GalleryUtils.isNetworkAvailable(FlowerFirstActivity.this)) {
                    showInterstitialAd(2);
                } else {
                    Intent intent = new Intent(
                            getApplicationContext(),
                            Creation_Activity.class
                    );
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!GalleryUtils.isNetworkAvailable(FlowerFirstActivity.this)) {
                    Toast.makeText(getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();

                } else {
                    // Tries the store app's market scheme first and falls back to the web listing
                    // when no app handles it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    // NO_HISTORY keeps the store screen out of the back stack once it is left, and
                    // MULTIPLE_TASK with NEW_DOCUMENT opens it as a separate document task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }
            }
        });
        findViewById(R.id.privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Offline, the policy link is simply not opened, and no message is shown.
                    if (!GalleryUtils.isNetworkAvailable(FlowerFirstActivity.this)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GalleryUtils.policyUrl));
                    startActivity(intent);
                } catch (Exception ignored) {

                }
            }
        });
    }

    /**
     * Builds a fresh InterstitialAd on every call and blocks the screen with a non-cancelable
     * progress dialog until the ad loads or fails. The argument picks the next screen: 0 exit, 1
     * gallery, 2 creations. Any other value only dismisses the dialog.
     */
    public final void showInterstitialAd(final int i) {
        progressDialog.show();
        progressDialog.setMessage("Please Wait....");
        progressDialog.setCancelable(false);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(GalleryUtils.interstitialAdUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {

            public void onAdLoaded() {
                // The dialog is dismissed whether or not the ad is shown. Navigation then waits
                // for onAdClosed.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                progressDialog.dismiss();
            }

            // On failure the same destination as onAdClosed opens at once, so the user still
            // reaches the chosen screen without an ad.
            public void onAdFailedToLoad(int errorCode) {
                progressDialog.dismiss();
                if (i == 1) {
                    startActivity(new Intent(FlowerFirstActivity.this, FlowerCustomeGalleryActivity.class));
                } else if (i == 0) {
                    startActivity(new Intent(getApplicationContext(), Exit_Activity.class));
                } else if (i == 2) {
                    Intent intent = new Intent(
                            getApplicationContext(),
                            Creation_Activity.class
                    );
                    startActivity(intent);
                }
            }

            public void onAdOpened() {
            }

            public void onAdLeftApplication() {
            }

            // Runs after the user dismisses a shown ad, and mirrors the branches of
            // onAdFailedToLoad.
            public void onAdClosed() {
                if (i == 1) {

                    startActivity(new Intent(FlowerFirstActivity.this, FlowerCustomeGalleryActivity.class));

                } else if (i == 0) {
                    startActivity(new Intent(getApplicationContext(), Exit_Activity.class));
                } else if (i == 2) {
                    Intent intent = new Intent(
                            getApplicationContext(),
                            Creation_Activity.class
                    );
                    startActivity(intent);
                }
            }

        });
    }

    /**
     * Scrapes the store page in the background, then compares the scraped version with the
     * installed versionName on the UI thread. The JSONObject result is always empty. The version
     * itself travels from doInBackground to onPostExecute in the latestVersion field.
     */
    public final class PlayStoreVersionTask extends AsyncTask<Object, Object, JSONObject> {

        private String currentVersion;
        /**
         * Stays null unless the scrape finds a sibling of the "Current Version" label.
         */
        private String latestVersion;
        Context context;

        public PlayStoreVersionTask(String version, Context context) {
            currentVersion = version;
            this.context = context;
        }

        @Override
        protected JSONObject doInBackground(Object... voids) {
            return scrapeStoreVersion();

        }

        @Override
        protected void onPostExecute(final JSONObject jsonObject) {

            // Null means the page failed to load or had no matching label, and then no dialog
            // appears.
            if (latestVersion != null) {
                // This is a plain case-insensitive text comparison, not a version order. Installed
                // "1.2" against store "1.10", or installed "1.3" against store "1.2", both count
                // as different and both show the dialog.
                if (!currentVersion.equalsIgnoreCase(latestVersion)) {

                    View view = getLayoutInflater().inflate(R.layout.update_layout, null);

                    // Not cancelable, so only the "later" view closes it. The update view opens
                    // the store but leaves the dialog open behind it.
                    final Dialog alert_dialog = new Dialog(FlowerFirstActivity.this, R.style.CustomDialogTheme);
                    alert_dialog.setContentView(view);
                    alert_dialog.setCancelable(false);

                    alert_dialog.findViewById(R.id.txt_update).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                        }
                    });

                    alert_dialog.findViewById(R.id.txt_later).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert_dialog.dismiss();
                        }
                    });
                    alert_dialog.show();

                }
            }
            super.onPostExecute(jsonObject);
        }

        /**
         * Downloads the English listing page with a 30 second timeout and custom user agent and
         * referrer headers. It then walks every element whose own text contains "Current Version"
         * and stores the text of that element's siblings. An IOException leaves latestVersion
         * unchanged.
         */
        private JSONObject scrapeStoreVersion() {

            try {
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    for (Element element : document.getElementsContainingOwnText("Current Version")) {
                        if (element.siblingElements() != null) {
                            Elements siblingElements = element.siblingElements();

                            // Each sibling overwrites the value, so the last sibling wins. For
                            // example, a label with siblings reading "Details" and "2.1" yields
                            // "2.1".
                            for (Element ele : siblingElements) {
                                latestVersion = ele.text();

                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return new JSONObject();
        }
    }

    /**
     * An adapter is always built, but it is attached only when topApps has entries. With an empty
     * list, the grid keeps whatever adapter it already had.
     */
    final void populateAdapter(Context context) {
        adapter = new AppAdapter(context, topApps);
        if (topApps.size() != 0) {
            recyclerView.setAdapter(adapter);
        }
    }


    /**
     * Enqueues an asynchronous Retrofit call. On success each returned model is copied into a new
     * CategoryModel and appended to GalleryUtils.stickerList. The list is appended to, never
     * cleared, and callers start this only while it is empty.
     */
    final void fetchCategories() {
        fetching = true;

        ApiInterface apiService = RetrofitClientProvider.getClient().create(ApiInterface.class);

        retrofit2.Call<List<CategoryModel>> call = apiService.getCategory();
        call.enqueue(new Callback<List<CategoryModel>>() {
            @Override
            public void onResponse(retrofit2.Call<List<CategoryModel>> call, Response<List<CategoryModel>> response) {

                try {
                    // A null body throws on size(), and the outer catch drops the response
                    // silently.
                    for (int i = 0; i < response.body().size(); i++) {
                        CategoryModel categoryModel = new CategoryModel();
                        categoryModel.id = response.body().get(i).id;
                        categoryModel.name = response.body().get(i).name;
                        categoryModel.url = response.body().get(i).url;

                        GalleryUtils.stickerList.add(categoryModel);
                        // The whole list is serialised and committed after every single append.
                        // With five categories the key is written five times, and only the last
                        // write holds all five.
                        try {
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(FlowerFirstActivity.this).edit();
                            editor.putString(GalleryUtils.stickerCategoriesKey, new Gson().toJson(GalleryUtils.stickerList));
                            editor.commit();
                        } catch (Exception e) {
                            Log.e("null-add", "" + e.getMessage());
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<CategoryModel>> call, Throwable t) {
                // A failure is only logged, and fetching stays true until the receiver clears it.
                Log.e("sizee", "error");
            }
        });
    }

    /**
     * Downloads the promoted app list through AppListFetcher. onPreExecute empties both static
     * lists on the UI thread first, so until onPostExecute refills them the lists are empty.
     */
    final class AppListLoadTask extends AsyncTask<Object, Object, JSONObject> {
        String url;
        Context context;
        JSONArray apps = new JSONArray();

        AppListLoadTask(String url, Context context) {
            this.url = url;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            topApps.clear();
            allApps.clear();
        }

        @Override
        protected JSONObject doInBackground(Object... voids) {
            // Runs off the UI thread. A null result leaves both lists empty and leaves the grid
            // untouched.
            return new AppListFetcher().fetch(url);

        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            if (jsonObject != null) {
                fetching = true;
                try {
                    // Expects an object whose dataKey array holds objects with app_name, app_link
                    // and app_icon strings. A missing field throws JSONException and stops the
                    // loop. Apps added before that stay in the lists, but populateAdapter is not
                    // called.
                    apps = jsonObject.getJSONArray(dataKey);
                    for (int i = 0; i < apps.length(); i++) {
                        AppItem app = new AppItem();
                        JSONObject object = apps.getJSONObject(i);
                        String name = object.getString(appNameKey);
                        String link = object.getString(appLinkKey);
                        String icon = object.getString(appIconKey);

                        // AppItem keeps name, link and icon in a, b and c; the grid's click
                        // handler reads b as the link.
                        app.a = name;
                        app.b = link;
                        app.c = icon;

                        // Only the first eight apps are shown on this screen
                        if (i < 8) {
                            topApps.add(app);
                            // Both lists are saved after every addition. For 20 apps, appListKey
                            // is written 8 times and appGridBackKey 20 times, and the final
                            // contents are the first 8 apps and all 20.
                            saveApps(context, topApps, appListKey);
                        }
                        allApps.add(app);
                        saveApps(context, allApps, appGridBackKey);
                    }
                    populateAdapter(context);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

    }


    /**
     * Sends a Volley GET to serviceKey for a JSON array of frame categories. Each object's seven
     * string fields become one CategoryItem in GalleryUtils.frameGroups, and the finished list is
     * saved under frameCategoriesKey, the key the start button checks.
     */
    final void fetchFrameCategories() {
        fetching = true;

        JsonArrayRequest request = new JsonArrayRequest(
                serviceKey,
                new com.android.volley.Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The old list is replaced before parsing begins. If a field is missing,
                        // parsing stops and the list keeps only the items read so far, and nothing
                        // is saved.
                        GalleryUtils.frameGroups = new ArrayList<>();
                        int i = 0;
                        try {
                            while (i < response.length()) {
                                JSONObject jSONObject = response.getJSONObject(i);
                                CategoryItem category = new CategoryItem();
                                category.a = jSONObject.getString("id");
                                category.b = jSONObject.getString("category_name");
                                category.c = jSONObject.getString("main_thumb_image");
                                category.d = jSONObject.getString("small_thumb_image");
                                // banner_image is stored in f and frame_image in e, the reverse of
                                // the JSON order; code reading CategoryItem depends on this
                                // mapping.
                                category.f = jSONObject.getString("banner_image");
                                category.e = jSONObject.getString("frame_image");
                                category.g = jSONObject.getString("flag");
                                GalleryUtils.frameGroups.add(category);
                                i++;
                            }
                            Log.e("list", "" + GalleryUtils.frameGroups.size());
                            try {
                                try {
                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(FlowerFirstActivity.this).edit();
                                    editor.putString(GalleryUtils.frameCategoriesKey, new Gson().toJson(GalleryUtils.frameGroups));
                                    editor.commit();
                                } catch (Exception e) {
                                    Log.e("null-add", "" + e.getMessage());
                                }
                            } catch (Exception e) {

                            }
                        } catch (JSONException e) {
                            // A parse error is only logged. fetching stays true until the
                            // receiver's next event clears it.
                            Log.e("data", "" + e.getMessage());
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("data===", "" + error.getMessage());
            }
        });
        // The request goes on the shared VolleyQueue singleton, and Volley delivers the listeners
        // on the main thread.
        VolleyQueue.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Returns null when the key was never saved, because Gson maps a null string to null, and also
     * on any parse exception. Callers such as the start button treat null as missing data.
     */
    public static ArrayList<CategoryItem> loadCategories(Context context, String key) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            ArrayList<CategoryItem> categories = new Gson().fromJson(preferences.getString(key, null), new TypeToken<ArrayList<CategoryItem>>() {
            }.getType());
            return categories;
        } catch (Exception e) {
            Log.e("null", e.getMessage() + "");
            return null;
        }
    }

    /**
     * Serialises the list with Gson and commits it synchronously on the calling thread; any
     * exception is swallowed.
     */
    final void saveApps(Context context, ArrayList<AppItem> apps, String str) {
        try {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
            edit.putString(str, new Gson().toJson(apps));
            edit.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Returns null on any exception. The raw cast follows the element type given to the
     * TypeToken.
     */
    public static ArrayList<AppItem> loadApps(Context context, String str) {
        // A missing key gives a null string, which Gson turns into null.
        try {
            return new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(context).getString(str, null), new TypeToken<ArrayList<AppItem>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each broadcast first checks whether Wi-Fi or mobile data is available, then checks
     * GalleryUtils.isNetworkAvailable. When both pass, a retry is posted 4000 ms later, and
     * fetching is cleared at once. The retry refetches each of the three lists only while it is
     * still empty.
     */
    public final class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * Per receiver instance. It only affects the first broadcast, which sets networkReady.
         */
        boolean firstEvent = true;

        @Override
        public final void onReceive(final Context context, Intent intent) {
            Log.d("Network Available ", "Flag No 11");
            if (this.firstEvent) {
                this.firstEvent = false;
                FlowerFirstActivity.this.networkReady = true;
                Log.d("Network Available ", "Flag No 22");
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            // getNetworkInfo returns null for a network type the device lacks, hence the null
            // checks below.
            NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if ((mWifi != null && mWifi.isAvailable()) || (mobile != null && mobile.isAvailable())) {
                Log.d("Network Available ", "Flag No 1");
                if (GalleryUtils.isNetworkAvailable(FlowerFirstActivity.this)) {
                    Log.d("Network Available ", "Flag No 2");
                    // Several broadcasts inside the 4000 ms window post several runnables. Each
                    // one checks fetching and the empty lists again when it runs.
                    final FlowerFirstActivity activity = FlowerFirstActivity.this;
                    System.out.println("DD-okok");
                    // Retry any data that could not be loaded while offline
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The retry runs only if nothing has set fetching in the meantime and
                            // the device is still online after the delay.
                            if (!activity.fetching && GalleryUtils.isNetworkAvailable(activity)) {
                                try {
                                    if (topApps.size() == 0) {
                                        // The receiver's context is used for saving the downloaded
                                        // lists to preferences.
                                        new AppListLoadTask(GalleryUtils.appListUrl, context).execute();
                                    }
                                    if (GalleryUtils.stickerList.size() == 0) {
                                        activity.fetchCategories();
                                    }
                                    if (GalleryUtils.frameGroups.size() == 0) {
                                        activity.fetchFrameCategories();
                                    }
                                } catch (Exception ignored) {

                                }
                            }
                        }
                    }, 4000);
                    // Cleared right after posting, so the delayed run sees false unless a fetch
                    // starts within the 4 seconds.
                    activity.networkReady = false;
                    activity.fetching = false;
                }
            }
        }
    }

    /**
     * Request code 1 ties this request to the check in onRequestPermissionsResult.
     */
    private void requestStoragePermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 1) {
            if (grantResults.length > 0) {
                // Only the first result decides. In the request order that is
                // READ_EXTERNAL_STORAGE. A denial asks again for all three permissions, unless
                // the user chose not to be asked again.
                boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                if (granted) {
                    Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    requestStoragePermissions();
                }
            }
        }
    }

    /**
     * Same as loadCategories but for CategoryModel lists. folderName is the preference key, and
     * the method returns null when the key is absent or parsing fails.
     */
    public static ArrayList<CategoryModel> loadCategoryItems(Context context, String folderName) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            return new Gson().fromJson(
                    preferences.getString(folderName, null),
                    new TypeToken<ArrayList<CategoryModel>>() {
                    }.getType());
        } catch (Exception e) {
            Log.e("null", e.getMessage() + "");
        }
        return null;
    }

    @Override
    public void onBackPressed() {

        // super is not called, so back never finishes this activity here. It opens the exit
        // screen, directly offline or through the interstitial with code 0.
        if (GalleryUtils.isNetworkAvailable(FlowerFirstActivity.this)) {
            showInterstitialAd(0);
        } else {
            startActivity(new Intent(getApplicationContext(), Exit_Activity.class));

        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate, and runs before super.onDestroy.
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }
}
