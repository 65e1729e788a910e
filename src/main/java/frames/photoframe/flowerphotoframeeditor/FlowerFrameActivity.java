/*
 * Shows the current frame pack's thumbnails in a single scrolling row and fills a small native ad
 * slot. onCreate binds the views, calls loadFrameThumbs, then requests a native ad whose loaded
 * callback inflates and fills an ad view. loadFrameThumbs reads the pack's "_thumb" folder into
 * the shared GalleryUtils.frameNames list and hands it to the grid. A tap rebuilds
 * GalleryUtils.frameUrls from the full-size folder and opens FlowerEditActivity with the tapped
 * position. State is shared through static GalleryUtils fields: framePackName is read, and
 * cacheFile, frameNames and frameUrls are overwritten here.
 */
package frames.photoframe.flowerphotoframeeditor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.FrameThumbAdapter;
import unnamed.GalleryUtils;

public class FlowerFrameActivity extends AppCompatActivity {
    private FrameThumbAdapter frameAdapter;
    private ImageView backImage,startImage;
    private GridView frameList;
    private ProgressDialog progressDialog;
    private File[] thumbFiles;
    int position = 0;
    private HorizontalScrollView scrollView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipldpframe);
        // hide the action bar
        getDelegate().getSupportActionBar().hide();
        progressDialog = new ProgressDialog(this);
        backImage = findViewById(R.id.imgback_share);
        startImage = findViewById(R.id.frame_start_image);
        frameList = findViewById(R.id.small_frame_list);
        scrollView = findViewById(R.id.scroll);
        // The grid is kept from taking focus, and focus is given to the horizontal scroll view
        // that wraps it.
        frameList.setFocusable(false);
        scrollView.requestFocus();

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });

        // Any exception from loading thumbnails is swallowed here, so the ad request below still
        // runs and the screen simply shows an empty row.
        try {
            loadFrameThumbs();
        }catch (Exception e){
        }
        try {
            // Builds a Google Mobile Ads loader for one unified native ad, using the ad unit id
            // held in GalleryUtils.
            com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, GalleryUtils.nativeAdUnitId);
            builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public final void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                            FrameLayout frameLayout = findViewById(R.id.native_ad);
                            // Inflated with no parent, so the layout params are applied only when
                            // addView puts it into the native_ad container below.
                            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_small_frame, null);
                            VideoController vc = nativeAd.getVideoController();
                            // The callback only forwards onVideoEnd to its super method, so video
                            // end changes nothing on screen.
                            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                                @Override
                                public final void onVideoEnd() {
                                    super.onVideoEnd();
                                }
                            });

                            MediaView mediaView = adView.findViewById(R.id.ad_media);
                            ImageView mainImageView = adView.findViewById(R.id.ad_image);
                            // Video ads are shown through the MediaView and the static image is
                            // hidden. Otherwise the first image is shown and the MediaView is
                            // hidden. If the image list is empty, get(0) throws, the catch
                            // swallows it, and the image view stays blank.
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

                            // Each asset view is registered with the ad view before setNativeAd is
                            // called further down, so the SDK knows which views belong to the ad.
                            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                            adView.setBodyView(adView.findViewById(R.id.ad_body));
                            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                            adView.setPriceView(adView.findViewById(R.id.ad_price));
                            adView.setStoreView(adView.findViewById(R.id.ad_store));

                            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                            // A missing icon uses GONE, which frees its space. A missing price or
                            // store uses INVISIBLE, which keeps the layout's spacing unchanged.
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

                            // Called only after every asset view is filled and registered.
                            adView.setNativeAd(nativeAd);
                            // Clearing the container first means a later loaded ad replaces the
                            // earlier one instead of stacking beside it.
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);

                        }
                    });
            // A failed load does nothing, so the native_ad container keeps whatever its layout
            // already holds.
            com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public final void onAdFailedToLoad(int errorCode) {
                }
            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds GalleryUtils.frameNames from the "_thumb" folder of the frame pack; if that
     * folder does not exist the list stays empty and no adapter or click handler is set.
     */
    private void loadFrameThumbs() {
        // Both fields are reset on every call. If the thumb folder is missing, frameNames stays
        // empty and thumbFiles has zero entries.
        GalleryUtils.frameNames = new ArrayList<String>();
        thumbFiles = new File[0];
        String internalDir = getFilesDir().getAbsolutePath();
        // For example, with framePackName "rose" the path is
        // <filesDir>/framepackage/temp/rose/rose_thumb.
        GalleryUtils.cacheFile = new File(internalDir + "/framepackage/temp/" + GalleryUtils.framePackName + "/"
                + GalleryUtils.framePackName + "_thumb");
        if (GalleryUtils.cacheFile.exists()) {
            // listFiles returns null when the path is not a readable directory. Reading length
            // then throws, and the outer catch logs it, leaving frameNames empty.
            thumbFiles = GalleryUtils.cacheFile.listFiles();
            Log.e("path_00", thumbFiles.length + "");
            try {
                for (int i = 0; i < thumbFiles.length; i++) {
                    String savePath = thumbFiles[i].getAbsolutePath();
                    GalleryUtils.frameNames.add(savePath);
                }
                // Every entry shares the same folder prefix, so the order is by file name and is
                // lexicographic: "10.png" sorts before "2.png".
                Collections.sort(GalleryUtils.frameNames);
                Log.e("size111", "" + GalleryUtils.frameNames);
                frameAdapter =new FrameThumbAdapter(this, GalleryUtils.frameNames);
                try {

                    frameList.setAdapter(frameAdapter);
                    // Setting as many columns as there are items lays every thumbnail out in one
                    // row.
                    frameList.setNumColumns(GalleryUtils.frameNames.size());
                    // size the grid to fit all items in one row, measured from the first item
                    if (frameAdapter != null) {
                        int items = frameAdapter.getCount();
                        // A fresh view for position 0 is built only to be measured, and its width
                        // is taken to stand for every item. measure(0, 0) passes UNSPECIFIED in
                        // both directions, so the view reports its natural size. With 5 items and
                        // a measured width of 200px, the grid becomes 1000px wide and the scroll
                        // view can scroll across it.
                        View view = frameAdapter.getView(0, null, frameList);
                        view.measure(0, 0);
                        int totalWidth = view.getMeasuredWidth() * items;
                        ViewGroup.LayoutParams params = frameList.getLayoutParams();
                        params.width = totalWidth;
                        frameList.setLayoutParams(params);
                    }

                } catch (Exception e) {

                }

                // The click handler is attached even if the sizing step above threw.
                frameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                        String internalDir = getFilesDir().getAbsolutePath();

                        try {
                            // Points at the full-size folder of the same pack: the same path as
                            // the thumbnails, without the "_thumb" suffix.
                            GalleryUtils.cacheFile = new File(internalDir + "/framepackage/temp/" + GalleryUtils.framePackName + "/" + GalleryUtils.framePackName);
                            // Reuses thumbFiles, replacing the thumbnail listing with the
                            // full-size listing.
                            thumbFiles = GalleryUtils.cacheFile.listFiles();
                            // frameUrls is cleared and rebuilt on every tap. If the listing
                            // throws, the list stays empty or partly filled, and the edit screen
                            // still opens.
                            GalleryUtils.frameUrls.clear();
                            for (int i1=0;i1<thumbFiles.length;i1++)
                            {
                                String savePath=thumbFiles[i1].getAbsolutePath();
                                GalleryUtils.frameUrls.add(savePath);
                            }
                            Collections.sort(GalleryUtils.frameUrls);
                        } catch (Exception e) {

                        }
                        Intent intent = new Intent(FlowerFrameActivity.this, FlowerEditActivity.class);
                        // The tapped grid position is passed as "data". It indexes the path-sorted
                        // frameUrls list built just above.
                        intent.putExtra("data", i);
                        startActivity(intent);
                    }
                });

            } catch (Exception e) {
                // Appending an empty string turns a null exception message into the text "null",
                // so the log call always gets a string.
                Log.e("savePath", e.getMessage() + "");
            }


        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
        // Back closes this screen, the same as tapping the back image.
        finish();
    }

}
