/*
 * Shows the picture stored at GalleryUtils.savedPicturePath, fills a placeholder with a small
 * native ad, and offers buttons that share, delete or leave that picture. onCreate does all the
 * wiring in one pass: it binds views, starts the ad request, shows the rating dialog, decodes the
 * image and then sets click listeners, so every listener relies on views found earlier in the same
 * method. The three app-specific share buttons check installation with isPackageInstalled, build
 * an ACTION_SEND intent around a file Uri and launch the first matching activity directly, while
 * the generic share button goes through a system chooser. The fields shareIntent,
 * targetActivityInfo, targetComponent and imageFileUri are scratch state that each click
 * overwrites.
 */
package frames.photoframe.flowerphotoframeeditor.creation;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import frames.photoframe.flowerphotoframeeditor.R;
import frames.photoframe.flowerphotoframeeditor.gallery.FlowerCustomeGalleryActivity;

import java.io.File;
import java.util.List;

import unnamed.GalleryUtils;
import unnamed.RateDialog;

public class Share_activity extends Activity {
    ImageView shareImage;
    /**
     * shareIntent, targetActivityInfo and targetComponent are written only inside the share
     * listeners and hold whatever the last click built; nothing else in this class reads them.
     */
    Intent shareIntent;
    ActivityInfo targetActivityInfo;
    ComponentName targetComponent;
    Button shareButton;
    Button facebookButton;
    Button whatsAppButton;
    Button instagramButton;
    /**
     * Parsed from the raw path string in onCreate; it gates the generic share button and supplies
     * the path for delete, and stays null if parsing throws.
     */
    private Uri imageUri;
    /**
     * Decoded once in onCreate; BitmapFactory.decodeFile returns null when the file is missing or
     * unreadable, which leaves the preview empty.
     */
    private Bitmap bitmap;
    /**
     * Rebuilt from the current path on every share click rather than cached from onCreate.
     */
    private Uri imageFileUri;
    private Button myMomentButton;
    private Button adButton;
    private Button deleteButton;
    private ImageView backImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, otherwise they return null and the
        // listener setup fails.
        setContentView(R.layout.activity_share);

        this.shareImage = findViewById(R.id.imgShare);
        this.backImageView = findViewById(R.id.imgback_share);
        this.myMomentButton = findViewById(R.id.btnMyMoment);

        this.facebookButton = findViewById(R.id.btnFacebook);
        this.whatsAppButton = findViewById(R.id.btnWhatsApp);
        instagramButton = findViewById(R.id.btnInstagram);
        this.shareButton = this.findViewById(R.id.btnShare);
        this.adButton = findViewById(R.id.btnad);
        this.deleteButton = findViewById(R.id.delete);

        // Back only finishes this activity, returning to whatever launched it.
        this.backImageView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                Share_activity.this.finish();
            }
        });
// The whole ad setup sits in one try, so a failure while building the loader leaves the
// placeholder untouched and the rest of onCreate still runs.
try {
    AdLoader.Builder builder = new AdLoader.Builder(Share_activity.this,GalleryUtils.nativeAdUnitId);
    // Load failures are ignored; the placeholder simply keeps its layout content.
    builder.withAdListener(new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
        }
    }).forUnifiedNativeAd(
            new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(final UnifiedNativeAd unifiedNativeAd) {
                    // Runs asynchronously when an ad arrives, after onCreate has already returned.
                    FrameLayout frameLayout =
                            findViewById(R.id.fl_adplaceholder);
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                            .inflate(R.layout.ad_unified_small, null);

                    // The video controller decides which media slot is used: a MediaView for video
                    // ads, the plain ImageView otherwise, with the unused one hidden.
                    VideoController vc = unifiedNativeAd.getVideoController();
                    vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                        @Override
                        public void onVideoEnd() {
                            super.onVideoEnd();
                        }
                    });
                    MediaView mediaView = adView.findViewById(R.id.ad_media);
                    ImageView mainImageView = adView.findViewById(R.id.ad_image);
                    if (vc.hasVideoContent()) {
                        adView.setMediaView(mediaView);
                        mainImageView.setVisibility(View.GONE);
                    } else {
                        adView.setImageView(mainImageView);
                        mediaView.setVisibility(View.GONE);
                        List<NativeAd.Image> images = unifiedNativeAd.getImages();
                        // If the ad has no images, get(0) throws and the catch leaves the image
                        // view blank instead of crashing the callback.
                        try {
                            mainImageView.setImageDrawable(images.get(0).getDrawable());
                        } catch (Exception e) {
                        }
                    }
                    // Set other ad assets.
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setPriceView(adView.findViewById(R.id.ad_price));
                    adView.setStoreView(adView.findViewById(R.id.ad_store));

                    ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                    ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                    ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                    // A missing icon is hidden with GONE so its space collapses, while a missing
                    // price or store below uses INVISIBLE so the layout keeps its slot.
                    if (unifiedNativeAd.getIcon() == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(
                                unifiedNativeAd.getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }

                    if (unifiedNativeAd.getPrice() == null) {
                        adView.getPriceView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
                    }

                    if (unifiedNativeAd.getStore() == null) {
                        adView.getStoreView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
                    }
                   
                    // Called after every asset view is registered, so the SDK binds the ad to the
                    // complete view.
                    adView.setNativeAd(unifiedNativeAd);

                    // Clearing first means a later ad replaces the current one instead of stacking
                    // beside it.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            });
    // The request is sent once per onCreate, so recreating the activity, for example on rotation,
    // loads a new ad.
    AdLoader adLoader = builder.build();
    AdRequest adRequest = new AdRequest.Builder().build();
    adLoader.loadAd(adRequest);
}catch (Exception e){

}
       // Called on every onCreate, before the image is decoded.
       RateDialog.showRateDialog(this);
        try {
            // Default options decode the file at full resolution with no sampling.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The saved picture is decoded here; each share button wraps the same path in a file Uri.
            bitmap = BitmapFactory.decodeFile(GalleryUtils.savedPicturePath, options);
            shareImage.setImageBitmap(bitmap);
        }catch (Exception e){

        }


        try {
            // Uri.parse on a plain path gives a Uri whose getPath returns that path, which delete
            // relies on; a null path makes parse throw, so imageUri stays null and share later
            // shows "Image Not Loaded".
            this.imageUri = Uri.parse(GalleryUtils.savedPicturePath);
        }catch (Exception e){

        }
        // Opens the creations list and closes this screen.
        this.myMomentButton.setOnClickListener(new OpenCreationListener());

        this.facebookButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // The install check runs first; only when the package is absent does control fall
                // through to the not-installed toast.
                if (isPackageInstalled("com.facebook.katana")) {
                    try {
                        imageFileUri = Uri.fromFile(new File(GalleryUtils.savedPicturePath));
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/png/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageFileUri);
                        // queryIntentActivities lists every activity that accepts this send
                        // intent; the loop picks the first whose activity class name contains the
                        // substring, so it matches on class name, not package. If none matches,
                        // nothing is launched and no message appears.
                        for (ResolveInfo resolveInfo : view.getContext().getPackageManager().queryIntentActivities(shareIntent, 0)) {
                            if (resolveInfo.activityInfo.name.contains("facebook")) {
                                targetActivityInfo = resolveInfo.activityInfo;
                                targetComponent = new ComponentName(targetActivityInfo.applicationInfo.packageName, targetActivityInfo.name);
                                // The explicit component set two lines down pins the intent to the
                                // matched activity; the launcher category and new-task flag go
                                // with it.
                                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                shareIntent.setComponent(targetComponent);
                                Toast.makeText(getApplicationContext(), "Share With Facebook", Toast.LENGTH_SHORT).show();
                                view.getContext().startActivity(shareIntent);
                                break;
                            }
                        }
                    }catch (Exception e){

                    }
                    // Returning here means a failed launch or a missing match stays silent; the
                    // not-installed toast below is reached only when the package check fails.
                    return;
                }
                Toast.makeText(getApplicationContext(), "Facebook is not installed...", Toast.LENGTH_SHORT).show();
            }
        });
        this.whatsAppButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Same flow as the previous button, with a different package check and class-name
                // substring.
                if (isPackageInstalled("com.whatsapp")) {
                    try {
                        imageFileUri = Uri.fromFile(new File(GalleryUtils.savedPicturePath));
                    shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/png/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageFileUri);

                        for (ResolveInfo resolveInfo : view.getContext().getPackageManager().queryIntentActivities(shareIntent, 0)) {
                            if (resolveInfo.activityInfo.name.contains("whatsapp")) {
                                targetActivityInfo = resolveInfo.activityInfo;
                                targetComponent = new ComponentName(targetActivityInfo.applicationInfo.packageName, targetActivityInfo.name);
                                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                // setFlags replaces any earlier flags; here new task is combined
                                // with reset-task-if-needed.
                                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                shareIntent.setComponent(targetComponent);
                                Toast.makeText(getApplicationContext(), "Share With Whatsapp", Toast.LENGTH_SHORT).show();
                                view.getContext().startActivity(shareIntent);

                                break;
                            }
                        }
                    }catch (Exception e){

                    }
                    return;
                }
                Toast.makeText(getApplicationContext(), "Whatsapp is not installed...", Toast.LENGTH_SHORT).show();
            }
        });
        this.instagramButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Third copy of the same pattern, matched by its own package name and class-name
                // substring.
                if (isPackageInstalled("com.instagram.android")) {
                    try {
                        imageFileUri = Uri.fromFile(new File(GalleryUtils.savedPicturePath));

                    shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/png/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageFileUri);
                        for (ResolveInfo resolveInfo : view.getContext().getPackageManager().queryIntentActivities(shareIntent, 0)) {
                            if (resolveInfo.activityInfo.name.contains("instagram")) {
                                targetActivityInfo = resolveInfo.activityInfo;
                                targetComponent = new ComponentName(targetActivityInfo.applicationInfo.packageName, targetActivityInfo.name);
                                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                shareIntent.setComponent(targetComponent);
                                Toast.makeText(getApplicationContext(), "Share With Instagram", Toast.LENGTH_SHORT).show();
                                view.getContext().startActivity(shareIntent);

                                break;
                            }
                        }
                    }catch (Exception e){

                    }
                    return;
                }
                Toast.makeText(getApplicationContext(), "Instagram is not installed...", Toast.LENGTH_SHORT).show();
            }
        });
        this.shareButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Only checks that the path parsed in onCreate; it does not check that the file
                // still exists.
                if (Share_activity.this.imageUri != null) {
                    try {
                    Toast.makeText(Share_activity.this.getApplicationContext(), "Share Image", Toast.LENGTH_SHORT).show();
                    Intent share = new Intent();
                        // The file Uri is rebuilt from the path on each click, so it follows the
                        // current value of GalleryUtils.savedPicturePath, not the value seen in onCreate.
                        imageFileUri = Uri.fromFile(new File(GalleryUtils.savedPicturePath));
                    share.setAction(Intent.ACTION_SEND);
                    // The broad image type lets any image handler appear in the chooser, unlike
                    // the direct launches above.
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_STREAM, Share_activity.this.imageFileUri);
                    // The chooser lets the user pick a target each time instead of using a saved
                    // default.
                    Intent chooser = Intent.createChooser(share, "Share image using");
                    startActivity(chooser);
                    }catch (Exception e){
                        // Only the message is logged; the user sees the earlier toast but no
                        // error.
                        Log.i("Exception",""+e.getMessage().toString());
                    }
                } else {
                    Toast.makeText(Share_activity.this.getApplicationContext(), "Image Not Loaded", Toast.LENGTH_SHORT).show();
                }
            }
        });
       // Opens the gallery without finishing this screen, so Back from the gallery returns here.
       this.adButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Share_activity.this,FlowerCustomeGalleryActivity.class));
            }
        });

        this.deleteButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    // Deletes the file at the path parsed from GalleryUtils.savedPicturePath. If imageUri
                    // is null, the exception is swallowed and the activity stays open; the
                    // "deleted" toast shows only when the file was deleted.
                    if (new File(imageUri.getPath()).delete()) {
                        Toast.makeText(Share_activity.this, "Image is Deleted.....", Toast.LENGTH_SHORT).show();
                    }
                // Reached whether or not delete returned true, so the screen closes even when the
                // file was not removed.
                Share_activity.this.finish();
                }catch (Exception e){

                }
            }
        });

    }

    /**
     * getPackageInfo throws when the package is not installed; any exception is mapped to false,
     * and the returned info is discarded since only success matters.
     */
    private boolean isPackageInstalled(String packagename) {
        try {
            getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Only delegates to the superclass; the bitmap and ad are not released here.
     */
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Named listener for the My Moment button: it starts Creation_Activity and then finishes this
     * activity, so Back from the creations list does not return to this share screen.
     */
    final class OpenCreationListener implements OnClickListener {
        OpenCreationListener() {
        }

        public final void onClick(View view) {
            Share_activity.this.startActivity(new Intent(Share_activity.this, Creation_Activity.class));
            Share_activity.this.finish();
        }
    }
}
