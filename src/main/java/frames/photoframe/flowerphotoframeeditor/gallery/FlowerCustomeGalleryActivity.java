/*
 * Lists the device's image folders in a vertical list and the chosen folder's images in a
 * two-column grid. Tapping an image either returns its path to the caller (pick mode) or starts a
 * crop when the frame pack folder exists; otherwise it queues the pack's zip for download. The
 * download listener extracts the zip with 7-Zip and then starts the crop. A crop result with
 * request code 69 is decoded and scaled to the screen width, stored in GalleryUtils.sharedBitmap,
 * and opened in FlowerFrameActivity, sometimes after an interstitial ad. Download state lives in
 * static fields shared with the listener.
 */
package frames.photoframe.flowerphotoframeeditor.gallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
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
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.hzy.libp7zip.P7ZipApi;

import frames.photoframe.flowerphotoframeeditor.FlowerFrameActivity;
import frames.photoframe.flowerphotoframeeditor.R;
import frames.photoframe.flowerphotoframeeditor.splash.FlowerFirstActivity;

import java.io.File;
import java.util.List;

import unnamed.CategoryAdapter;
import unnamed.CategoryItem;
import unnamed.DownloadCallbacks;
import unnamed.DownloadEngine;
import unnamed.DownloadOptions;
import unnamed.DownloadRequest;
import unnamed.GalleryUtils;
import unnamed.ImageCropper;
import unnamed.ItemAdapter;
import unnamed.SevenZipCommand;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FlowerCustomeGalleryActivity extends Activity implements View.OnClickListener {
    /**
     * Id returned by the last enqueue; the listener acts only on callbacks whose request id equals
     * it, and getStatus is queried with it before re-enqueueing.
     */
    public static int downloadId;
    /**
     * Built once in initViews but not enqueued there; enqueue happens on an image tap or from
     * onProgress, so this must be set before either runs.
     */
    public static DownloadRequest downloadRequest;
    public static DownloadEngine downloadManager;
    /**
     * Computed alongside zipPath from the frame pack name; nothing in this class reads it after
     * assignment.
     */
    public static File tempDir;
    /**
     * Download destination and extraction source; both the request and the 7-Zip command use this
     * same path, so they must stay in step.
     */
    public static String zipPath;
    /**
     * Static so the inner listener and runCommandAsync can build paths; set in initViews from
     * getFilesDir before any path is derived from it.
     */
    private static String filesDirPath;
    /**
     * One listener per activity instance; onDestroy compares against this exact object to detach
     * it from the static request.
     */
    public DownloadListener downloadListener = new DownloadListener();
    ImageView backButton;
    RecyclerView mainRecycler, subRecycler;
    int selectedCategoryId;
    CategoryAdapter mainAdapter;
    ItemAdapter subAdapter;
    TextView noImageText;
    RecyclerView horizontalRecycler;
    CategoryAdapter.OnCategoryClickListener mainItemListener;
    ItemAdapter.OnItemClickListener subItemListener;
    ProgressDialog progressDialog;
    InterstitialAd interstitialAd;
    Bitmap frameBitmap;
    File selectedFile;
    /**
     * Static and starting as "", so a failed lookup in onItemClick leaves the previous selection
     * in place, and the download listener later crops whatever path was last stored here.
     */
    public static String selectedImagePath = "";
    Context context;
    String cropFileName = "SampleCropImage.jpeg";
    /**
     * File URI in the cache directory that the cropper writes its output to; it stays null if
     * creating it throws, since the exception is swallowed.
     */
    private Uri cacheUri;
    private TextView appNameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_custome_gallery);
        try {
            progressDialog = new ProgressDialog(this);
            // The crop target name is fixed, so every crop overwrites the same cached file.
            cacheUri = Uri.fromFile(new File(getCacheDir(), cropFileName));
        } catch (Exception e) {

        }
        try {
            // Native ad loading is best effort: any exception and any load failure are ignored,
            // and the gallery still initialises below.
            AdLoader.Builder builder = new AdLoader.Builder(this, GalleryUtils.nativeAdUnitId);
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                    FrameLayout frameLayout =
                            findViewById(R.id.native_ad);
                    // Inflates the ad layout with no parent, binds each asset view so the SDK can
                    // track it, then fills the text, button and icon from the loaded ad.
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
                    // Only the first image is shown, and only if the ad supplies at least one;
                    // with an empty list the image view keeps its layout default.
                    List<NativeAd.Image> images = ad.getImages();
                    if (images.size() > 0) {
                        ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                    }
                    adView.setNativeAd(ad);
                    // Clearing the container first means a later ad load replaces the previous ad
                    // view rather than stacking on it.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            });
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {

                }


            }).build().loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {

        }
        // Runs after the ad request is sent, so ad callbacks may arrive before or after the lists
        // are filled.
        initViews();


    }

    /**
     * Order matters here: filesDirPath and the frame pack name must be set before the zip and temp
     * paths are built, and folderList must be loaded before the adapters read it.
     */
    private void initViews() {

        context = this;
        noImageText = findViewById(R.id.txt_no_imageSelect);
        appNameText = findViewById(R.id.txt_app_name);

        Typeface font = Typeface.createFromAsset(getAssets(), "Nexa Light.otf");
        appNameText.setTypeface(font);


        backButton = findViewById(R.id.img_back);
        mainRecycler = findViewById(R.id.recyclerview_main);
        subRecycler = findViewById(R.id.recyclerview_sub);
        horizontalRecycler = findViewById(R.id.horizontall_list);
        filesDirPath = getFilesDir().getAbsolutePath();
        // loadCategories is called again on every iteration and comparison; if several entries
        // have b equal to "flower", the last one's b and e win.
        for (int i = 0; i < FlowerFirstActivity.loadCategories(this,GalleryUtils.frameCategoriesKey).size(); i++) {
            String catName = FlowerFirstActivity.loadCategories(this,GalleryUtils.frameCategoriesKey).get(i).b;
            Log.e("flower", String.valueOf(catName));
            if (catName.equals("flower")) {

                try {
                    // If no entry matches, GalleryUtils.framePackName and framePackUrl keep
                    // whatever values they held before, and the paths below are built from those.
                    GalleryUtils.framePackName=FlowerFirstActivity.loadCategories(this,GalleryUtils.frameCategoriesKey).get(i).b;
                    GalleryUtils.framePackUrl=FlowerFirstActivity.loadCategories(this,GalleryUtils.frameCategoriesKey).get(i).e;
                } catch (Exception e) {

                }

            }
        }
        try {
            downloadManager = new DownloadEngine();

            // For a pack named P under files dir F, tempDir is F/framepackage//temp/P and zipPath
            // is F/framepackage/P.zip.
            tempDir = new File(filesDirPath + "/framepackage//temp/" + GalleryUtils.framePackName);
            zipPath = filesDirPath + "/framepackage/" + GalleryUtils.framePackName + ".zip";

            final DownloadOptions options = new DownloadOptions();
            final Uri downloadUri = Uri.parse(GalleryUtils.framePackUrl);
            final Uri destinationUri = Uri.parse(zipPath);

            // Failures here are swallowed, so downloadRequest can stay null or stale, and a later
            // enqueue then fails inside its own try block.
            final DownloadRequest request = new DownloadRequest(downloadUri);
            request.destinationUri = destinationUri;
            request.priority = DownloadRequest.Priority.NORMAL;
            request.downloadOptions = options;
            request.tag = "Download1";
            request.downloadListener = downloadListener;
            downloadRequest = request;

        } catch (Exception e) {

        }
        try {
            // The folder list is stored in GalleryUtils so the click listener below can map an
            // adapter position back to a folder id.
            GalleryUtils.folderList = GalleryUtils.getAlbumFolders(context);
        } catch (Exception e) {

        }
        try {
            // On a folder tap, the folder's id becomes selectedCategoryId and the image grid is
            // rebuilt for it; if the id lookup fails, the grid is rebuilt for the previous folder.
            mainItemListener = new CategoryAdapter.OnCategoryClickListener() {
                @Override
                public void onCategoryClick(int position) {
                    try {
                        selectedCategoryId = GalleryUtils.folderList.get(position).id;
                    } catch (Exception e) {

                    }
                    mainRecycler.setVisibility(View.VISIBLE);
                    subRecycler.setVisibility(View.VISIBLE);

                    try {
                        setupSubAdapter();
                    } catch (Exception e) {

                    }
                }
            };

            try {
                // Defaults to the first folder so the grid has content on open; with an empty
                // list, get(0) throws and the id stays at the int default of 0.
                selectedCategoryId = GalleryUtils.folderList.get(0).id;
            } catch (Exception e) {

            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            mainRecycler.setLayoutManager(linearLayoutManager);
            try {
                mainAdapter = new CategoryAdapter(context, GalleryUtils.folderList, mainItemListener);
                mainRecycler.setAdapter(mainAdapter);
            } catch (Exception e) {

            }

            // Fills the grid once for the default folder; later refills come from folder taps.
            setupSubAdapter();
        } catch (Exception e) {

        }


        backButton.setOnClickListener(this);


    }

    /**
     * Rebuilds the grid from scratch: it reloads the paths for selectedCategoryId, creates a fresh
     * click listener, and sets a new ItemAdapter with a two-column grid.
     */
    final void setupSubAdapter() {
        try {
            // If loading throws, GalleryUtils.imagePaths keeps the previous folder's list, and the
            // adapter below shows that list.
            GalleryUtils.imagePaths = GalleryUtils.getImagePathsInBucket(context, selectedCategoryId);
        } catch (Exception e) {

        }
        try {
            createSubItemListener();
        } catch (Exception e) {

        }
        subAdapter = new ItemAdapter(context, GalleryUtils.imagePaths, subItemListener);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        subRecycler.setLayoutManager(gridLayoutManager);

        subRecycler.setAdapter(subAdapter);
    }


    /**
     * Picks between three outcomes for a tapped image: return its path in pick mode, crop it when
     * the extracted pack folder exists, or request the pack download.
     */
    private void createSubItemListener() {
        subItemListener = new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {

                    // Reads from the shared list that the current adapter was built on; a bad
                    // position leaves selectedImagePath unchanged and the hint text visible.
                    selectedImagePath = GalleryUtils.imagePaths.get(position);
                    noImageText.setVisibility(View.GONE);
                } catch (Exception e) {

                }
                // Picker mode: hand the chosen path back to the caller
                if (GalleryUtils.pickMode) {
                    // The path goes back under the extra key "img" with result code 101; the
                    // caller must check for those exact values.
                    final Intent resultIntent = new Intent();
                    resultIntent.putExtra("img", selectedImagePath);
                    setResult(101, resultIntent);
                    finish();
                    // Runs after finish(), because finish only schedules the close; resetting the
                    // static flag makes later taps follow the crop or download path unless a
                    // caller sets it again.
                    GalleryUtils.pickMode = false;

                } else {

                    if (selectedImagePath != null) {
                        try {
                            // The extracted pack folder's existence gates cropping; the crop's
                            // result comes back through onActivityResult.
                            File file = new File(filesDirPath + "/framepackage/temp/" + GalleryUtils.framePackName);
                            if (file.exists()) {
                                try {
                                    // Free crop with auto zoom, PNG output, written to cacheUri;
                                    // the same setup is repeated in the download listener once the
                                    // pack arrives.
                                    ImageCropper cropper = ImageCropper.of(Uri.fromFile(new File(selectedImagePath)), cacheUri);
                                    ImageCropper.Options cropOptions = new ImageCropper.Options();
                                    cropOptions.setOutputFormat(Bitmap.CompressFormat.PNG);
                                    cropOptions.enableFreeCrop();
                                    cropOptions.enableAutoZoom();
                                    cropper.withOptions(cropOptions).start(FlowerCustomeGalleryActivity.this);
                                } catch (Exception e) {

                                }
                            } else {
                                if (GalleryUtils.isNetworkAvailable(FlowerCustomeGalleryActivity.this)) {
                                    try {
                                        // Enqueues only when getStatus for the current id returns
                                        // 64; any other status leaves the download alone, so
                                        // repeated taps do not queue duplicates.
                                        if (downloadManager.getStatus(downloadId) == 64) {
                                            downloadId = downloadManager.enqueue(downloadRequest);
                                        }

                                    } catch (Exception e) {

                                    }
                                } else {

                                    // Without a network, the tap only shows this toast; no crop
                                    // and no download happen.
                                    Toast.makeText(getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        };
    }


    /**
     * Handles only a successful result with request code 69; any other code or a cancelled crop is
     * ignored. Every failure on the way, decode errors included, is swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == 69) {

            try {
                // A null output URI skips everything below, so no frame screen opens.
                final Uri uri = ImageCropper.getOutput(intent);
                if (uri != null) {
                    // Online, the frame screen opens from the ad callbacks: after the ad is
                    // closed, or at once if it fails to load. Offline, it opens directly in the
                    // else branch.
                    if (GalleryUtils.isNetworkAvailable(FlowerCustomeGalleryActivity.this)) {
                        progressDialog.show();
                        progressDialog.setMessage("Please Wait....");
                        progressDialog.setCancelable(false);
                        // A new interstitial is created per crop result, and the progress dialog
                        // stays up until the ad either loads or fails.
                        interstitialAd = new InterstitialAd(this);
                        interstitialAd.setAdUnitId(GalleryUtils.interstitialAdUnitId);
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                        // Constant 1, so the openAfterAd checks in the callbacks always pass.
                        final int openAfterAd = 1;
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                // The dialog is dismissed whether or not the ad shows; when it
                                // shows, the frame screen opens only from onAdClosed.
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                }
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                // On a failed ad load, this path does the same decode, scale and
                                // start as onAdClosed and the offline branch.
                                progressDialog.dismiss();


                                if (openAfterAd == 1) {
                                    final Intent intent = new Intent(context, FlowerFrameActivity.class);
                                    selectedFile = new File(uri.getPath());
                                    final BitmapFactory.Options options = new BitmapFactory.Options();
                                    final Bitmap originalBitmap = BitmapFactory.decodeFile(selectedFile.getAbsolutePath(), options);
                                    // Scales the decoded bitmap to its own width and height before
                                    // the fit computation; a null decode throws here and lands in
                                    // the outer catch.
                                    frameBitmap = Bitmap.createScaledBitmap(originalBitmap, originalBitmap.getWidth(), originalBitmap.getHeight(), false);
                                    final DisplayMetrics displayMetrics = new DisplayMetrics();
                                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                    float scaledWidth = displayMetrics.widthPixels;
                                    float scaledHeight = displayMetrics.heightPixels;
                                    float originalWidth = frameBitmap.getWidth();
                                    float originalHeight = frameBitmap.getHeight();
                                    // widthRatio is width/height and heightRatio is height/width;
                                    // one of them turns the chosen screen dimension into the other
                                    // side of the target size.
                                    final float widthRatio = originalWidth / originalHeight;
                                    final float heightRatio = originalHeight / originalWidth;
                                    // Fits to screen height only when the image fits the width but
                                    // is taller than the screen. On a 1080x1920 screen, an
                                    // 800x2400 image becomes 640x1920 (1920 × 800/2400), while
                                    // 2000x1000 becomes 1080x540, and 500x500 is enlarged to
                                    // 1080x1080.
                                    if (!(originalWidth > displayMetrics.widthPixels) && originalHeight > displayMetrics.heightPixels) {
                                        scaledWidth = scaledHeight * widthRatio;
                                    } else {
                                        scaledHeight = scaledWidth * heightRatio;
                                    }

                                    // The float sizes are truncated by the int casts, so 1080 ×
                                    // 1.3333 gives a height of 1439 rather than 1440.
                                    frameBitmap = Bitmap.createScaledBitmap(frameBitmap, (int) scaledWidth, (int) scaledHeight, false);

                                    // The scaled bitmap goes to FlowerFrameActivity through the
                                    // static GalleryUtils.sharedBitmap, not through the intent, so
                                    // it must be set before the activity starts.
                                    GalleryUtils.sharedBitmap = frameBitmap;
                                    context.startActivity(intent);
                                }

                            }

                            @Override
                            public void onAdOpened() {

                            }

                            @Override
                            public void onAdLeftApplication() {

                            }

                            @Override
                            public void onAdClosed() {

                                // The frame screen opens only after the user dismisses the
                                // interstitial, using the same scaling rules as the other two
                                // branches.
                                if (openAfterAd == 1) {
                                    final Intent intent = new Intent(context, FlowerFrameActivity.class);
                                    selectedFile = new File(uri.getPath());
                                    final BitmapFactory.Options options = new BitmapFactory.Options();
                                    final Bitmap originalBitmap = BitmapFactory.decodeFile(selectedFile.getAbsolutePath(), options);
                                    frameBitmap = Bitmap.createScaledBitmap(originalBitmap, originalBitmap.getWidth(), originalBitmap.getHeight(), false);
                                    final DisplayMetrics displayMetrics = new DisplayMetrics();
                                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                    float scaledWidth = displayMetrics.widthPixels;
                                    float scaledHeight = displayMetrics.heightPixels;
                                    float originalWidth = frameBitmap.getWidth();
                                    float originalHeight = frameBitmap.getHeight();
                                    final float widthRatio = originalWidth / originalHeight;
                                    final float heightRatio = originalHeight / originalWidth;
                                    if (!(originalWidth > displayMetrics.widthPixels) && originalHeight > displayMetrics.heightPixels) {
                                        scaledWidth = scaledHeight * widthRatio;
                                    } else {
                                        scaledHeight = scaledWidth * heightRatio;
                                    }

                                    frameBitmap = Bitmap.createScaledBitmap(frameBitmap, (int) scaledWidth, (int) scaledHeight, false);

                                    GalleryUtils.sharedBitmap = frameBitmap;
                                    context.startActivity(intent);
                                }

                            }
                        });
                    } else {
                        // Offline branch: no ad is attempted, and the frame screen opens at once
                        // with the scaled bitmap.
                        final Intent frameIntent = new Intent(this, FlowerFrameActivity.class);
                        selectedFile = new File(uri.getPath());
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        final Bitmap originalBitmap = BitmapFactory.decodeFile(selectedFile.getAbsolutePath(), options);
                        frameBitmap = Bitmap.createScaledBitmap(originalBitmap, originalBitmap.getWidth(), originalBitmap.getHeight(), false);
                        final DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        float scaledWidth = displayMetrics.widthPixels;
                        float scaledHeight = displayMetrics.heightPixels;
                        float originalWidth = frameBitmap.getWidth();
                        float originalHeight = frameBitmap.getHeight();
                        final float widthRatio = originalWidth / originalHeight;
                        final float heightRatio = originalHeight / originalWidth;
                        if (!(originalWidth > displayMetrics.widthPixels) && originalHeight > displayMetrics.heightPixels) {
                            scaledWidth = scaledHeight * widthRatio;
                        } else {
                            scaledHeight = scaledWidth * heightRatio;
                        }

                        frameBitmap = Bitmap.createScaledBitmap(frameBitmap, (int) scaledWidth, (int) scaledHeight, false);

                        GalleryUtils.sharedBitmap = frameBitmap;
                        this.startActivity(frameIntent);
                    }
                    // Logged whenever the output URI is non-null, even when the frame screen is
                    // still waiting on ad callbacks.
                    Log.v("uriString", uri.toString());
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * Runs a 7-Zip command string on an RxJava io thread and delivers its int return code on the
     * main thread, where the consumer ignores it, so callers learn neither success nor completion.
     */
    public static void runCommandAsync(final String command) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // A single value is emitted and onComplete is never called; an exception from the
                // native call goes to the error path, and this subscribe has no error handler for
                // it.
                e.onNext(P7ZipApi.executeCommand(command));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Only the back image is handled; it closes the activity the same way as the system back
        // key.
        switch (view.getId()) {
            case R.id.img_back:

                super.onBackPressed();
                break;


        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static request outlives this screen; a newer gallery's request keeps its listener.
        if (downloadRequest != null && downloadRequest.downloadListener == downloadListener) {
            downloadRequest.downloadListener = null;
        }
    }

    /**
     * Download callbacks for the frame pack. Each method first compares the request's id with the
     * static downloadId, so callbacks for other requests are ignored.
     */
    public final class DownloadListener implements DownloadCallbacks {
        private String label = "null";

        @Override
        public void onComplete(final DownloadRequest download) {

            // This local shadows the static field, which is why the comparison below uses the
            // class-qualified name.
            int downloadId = download.id;
            try {

                if (downloadId == FlowerCustomeGalleryActivity.downloadId) {
                    try {
                        // Extracts the zip into the shared temp folder; this creates the folder
                        // whose existence the item click checks before cropping.
                        runCommandAsync(SevenZipCommand.buildExtractCommand(zipPath, filesDirPath + "/framepackage//temp/"));
                        // The dialog is dismissed and the crop started right after the extraction
                        // is scheduled; neither waits for the command's result.
                        progressDialog.dismiss();
                        {
                            try {
                                // Crops the last stored selectedImagePath with the same options as
                                // a direct tap, so its result also arrives in onActivityResult
                                // with request code 69.
                                ImageCropper cropper = ImageCropper.of(Uri.fromFile(new File(selectedImagePath)), cacheUri);
                                ImageCropper.Options cropOptions = new ImageCropper.Options();
                                cropOptions.setOutputFormat(Bitmap.CompressFormat.PNG);
                                cropOptions.enableFreeCrop();
                                cropOptions.enableAutoZoom();
                                cropper.withOptions(cropOptions).start(FlowerCustomeGalleryActivity.this);
                            } catch (Exception e) {

                            }
                        }


                    } catch (Exception e) {

                    }

                }
            } catch (Exception e) {

            }
        }


        @Override
        public void onProgress(final DownloadRequest download) {

            // Here the unqualified downloadId is the static field, since this class declares none;
            // if getStatus reports 64, the stored request is enqueued again and the new id
            // replaces the old one.
            if (download.id == FlowerCustomeGalleryActivity.downloadId) {
                try {
                    if (downloadManager.getStatus(downloadId) == 64) {
                        downloadId = downloadManager.enqueue(downloadRequest);
                    }

                } catch (Exception e) {

                }
            }
        }

        @Override
        public void onStart(DownloadRequest download) {

            try {
                if (download.id == FlowerCustomeGalleryActivity.downloadId) {
                    try {
                        // Shows a non-cancelable dialog for the download; onComplete dismisses it,
                        // and nothing else in this class dismisses it if the download never
                        // completes.
                        progressDialog.show();
                        progressDialog.setMessage("Downloding....");
                        progressDialog.setCancelable(false);


                    } catch (Exception e) {

                    }


                }
            } catch (Exception e) {

            }
        }
    }
}
