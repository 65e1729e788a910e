package frames.photoframe.flowerphotoframeeditor;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import frames.photoframe.flowerphotoframeeditor.creation.Share_activity;
import frames.photoframe.flowerphotoframeeditor.gallery.FlowerCustomeGalleryActivity;
import frames.photoframe.flowerphotoframeeditor.splash.FlowerFirstActivity;
import frames.photoframe.flowerphotoframeeditor.stickerview.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BrightnessView;
import unnamed.CameraOutput;
import unnamed.CategoryModel;
import unnamed.DownloadCallbacks;
import unnamed.DownloadEngine;
import unnamed.DownloadOptions;
import unnamed.DownloadRequest;
import unnamed.DrawableSticker;
import unnamed.GalleryUtils;
import unnamed.ImageCropper;
import unnamed.RecyclerTouchListener;
import unnamed.SevenZipCommand;
import unnamed.StickerCategoryAdapter;
import unnamed.TextFragment;
import unnamed.TextSticker;
import unnamed.TransformableItem;

public class FlowerEditActivity extends AppCompatActivity {

    public static DownloadEngine downloadManager;

    public static DownloadRequest downloadRequest;
    public static int downloadId;

    static RelativeLayout saveLayout;

    static RelativeLayout photoLayout;
    public DownloadCallback downloadListener = new DownloadCallback();
    Animation inAnimation;

    Animation outAnimation;
    InputMethodManager inputMethodManager;
    EditText addTextEditText;
    CustomViewPager textViewPager;
    StickerView stickerView;
    Animation windowOutAnimation;
    Animation windowInAnimation;
    RelativeLayout editContainer;
    ImageView imageView;
    BrightnessView brightnessView;
    File tempPhotoFile;
    int brightnessState = 0;
    Bitmap backgroundBitmap;
    RelativeLayout brightnessLayout;
    SeekBar brightnessSeekBar;
    int imageIndex;
    LinearLayout brightnessPanel;
    LinearLayout textFullLayout;
    Activity activity = this;
    private ProgressDialog progressDialog;

    private int pickRequestCode = 1001;

    private Uri cropOutputUri;
    private InterstitialAd interstitialAd;
    private String zipPath;
    private File tempDir;

    String cropImageName = "SampleCropImage.jpeg";
    private ImageView backButton;
    private StickerCategoryAdapter stickerAdapter;
    private RecyclerView stickerRecyclerView;
    private Bitmap stickerBitmap;
    private File[] stickerFiles;

    private String filesDirPath;

    private Bitmap scaledBitmap;

    int selectedColor = Color.BLUE;

    int maxValue = 1000;

    TextSticker currentTextSticker = null;

    private TextSticker textSticker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ipldp_edit_activity);
        getDelegate().getSupportActionBar().hide();
        progressDialog = new ProgressDialog(this);
        saveLayout = findViewById(R.id.savelayout123);
        brightnessPanel = findViewById(R.id.bbritness);
        try {
            new AdLoader.Builder(this, GalleryUtils.nativeAdUnitId).forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public final void onAppInstallAdLoaded(NativeAppInstallAd nativeAd) {
                    FrameLayout frameLayout = findViewById(R.id.native_ad1);
                    NativeAppInstallAdView nativeAppInstallAdView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.ad_app_install_big_butten, (ViewGroup) null);
                    nativeAppInstallAdView.setHeadlineView(nativeAppInstallAdView.findViewById(R.id.appinstall_headline));
                    nativeAppInstallAdView.setImageView(nativeAppInstallAdView.findViewById(R.id.appinstall_image));
                    nativeAppInstallAdView.setBodyView(nativeAppInstallAdView.findViewById(R.id.appinstall_body));
                    nativeAppInstallAdView.setCallToActionView(nativeAppInstallAdView.findViewById(R.id.appinstall_call_to_action));
                    nativeAppInstallAdView.setIconView(nativeAppInstallAdView.findViewById(R.id.appinstall_app_icon));
                    ((TextView) nativeAppInstallAdView.getHeadlineView()).setText(nativeAd.getHeadline());
                    ((TextView) nativeAppInstallAdView.getBodyView()).setText(nativeAd.getBody());
                    ((Button) nativeAppInstallAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
                    ((ImageView) nativeAppInstallAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                    List<NativeAd.Image> images = nativeAd.getImages();
                    if (images.size() > 0) {
                        ((ImageView) nativeAppInstallAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                    }
                    nativeAppInstallAdView.setNativeAd(nativeAd);
                    frameLayout.removeAllViews();
                    frameLayout.addView(nativeAppInstallAdView);
                }
            }).withAdListener(new AdListener() {
                @Override
                public final void onAdFailedToLoad(int i) {
                }
            }).build().loadAd(new AdRequest.Builder().build());
        } catch (Exception e2) {
        }
        this.editContainer = findViewById(R.id.rlchange3454);
        this.imageView = findViewById(R.id.image);
        this.backButton = findViewById(R.id.img_back);
        this.imageIndex = getIntent().getIntExtra("data", 1);
        this.filesDirPath = getFilesDir().getAbsolutePath();
        this.brightnessLayout = findViewById(R.id.rlbritness);
        this.brightnessSeekBar = findViewById(R.id.sk_britness);
        this.cropOutputUri = Uri.fromFile(new File(getCacheDir(), "temp_photo.jpg"));
        photoLayout = findViewById(R.id.photosortr123);
        this.stickerView = findViewById(R.id.sticker_view);
        this.stickerView.setLocked(false);
        this.stickerView.setConstrained(true);
        try {
            this.inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            this.addTextEditText = findViewById(R.id.addTxtEditText);
            this.textFullLayout = findViewById(R.id.textFullLayout);
            ((ViewGroup) findViewById(R.id.tabTextSticker)).addView(LayoutInflater.from(this).inflate(R.layout.viewpager_text_sticker, findViewById(R.id.tabTextSticker), false));
            this.textViewPager = findViewById(R.id.viewPagerTextSticker);
            SmartTabLayout smartTabLayout = findViewById(R.id.viewpagertextsticker);
            this.textViewPager.setPagingEnabled(false);
            final LayoutInflater from = LayoutInflater.from(smartTabLayout.getContext());
            smartTabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
                @Override
                public final View createTabView(ViewGroup viewGroup, int i, PagerAdapter pagerAdapter) {
                    ImageView imageView = (ImageView) from.inflate(R.layout.custom_tab_text_sticker_layout, viewGroup, false);
                    switch (i) {
                        case 0:
                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.btn_keyboard));
                            break;
                        case 1:
                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.btn_font_style));
                            break;
                        case 2:
                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.btn_font_color));
                            break;
                        case 3:
                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.btn_adjust_collage));
                            break;
                        default:
                            throw new IllegalStateException("Invalid position: ".concat(String.valueOf(i)));
                    }
                    return imageView;
                }
            });
            FragmentPagerItems tabItems = new FragmentPagerItems(this.activity);
            tabItems.add(FragmentPagerItem.of("Fragment_Text", TextFragment.class));
            tabItems.add(FragmentPagerItem.of("Fragment_Text", TextFragment.class));
            tabItems.add(FragmentPagerItem.of("Fragment_Text", TextFragment.class));
            tabItems.add(FragmentPagerItem.of("Fragment_Text", TextFragment.class));
            this.textViewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), tabItems));
            smartTabLayout.setViewPager(this.textViewPager);
            this.textViewPager.setCurrentItem(1, true);
            this.textViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public final void onPageScrollStateChanged(int i) {
                }

                @Override
                public final void onPageScrolled(int i, float f, int i2) {
                }

                @Override
                public final void onPageSelected(int i) {
                    if (i == 0) {
                        TextFragment.showKeyboard(inputMethodManager, addTextEditText);
                    } else {
                        TextFragment.hideKeyboard(inputMethodManager, addTextEditText);
                    }
                }
            });
            this.stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
                @Override
                public final void onStickerChanged(TransformableItem transformableItem) {
                    if (transformableItem instanceof TextSticker) {
                        // Put the given sticker in place of the current one, keeping its transform
                        StickerView view = stickerView;
                        if (view.currentSticker == null || transformableItem == null) {
                            return;
                        }
                        transformableItem.getMatrix().set(view.currentSticker.getMatrix());
                        transformableItem.setMirrored(view.currentSticker.getMirrored());
                        view.stickers.set(view.stickers.indexOf(view.currentSticker), transformableItem);
                        view.currentSticker = transformableItem;
                        view.invalidate();
                    }
                }

                @Override
                public final void onStickerDeleted(TransformableItem transformableItem) {
                    if (transformableItem instanceof TextSticker) {
                        currentTextSticker = null;
                    }
                }

                @Override
                public final void onStickerClicked(TransformableItem transformableItem) {
                    if (transformableItem instanceof TextSticker) {
                        currentTextSticker = (TextSticker) transformableItem;
                        textFullLayout.setVisibility(View.VISIBLE);
                        addTextEditText.setText(currentTextSticker.text.toString());
                        addTextEditText.setTypeface(currentTextSticker.textPaint.getTypeface());
                        addTextEditText.setTextColor(currentTextSticker.textPaint.getColor());
                        addTextEditText.getPaint().setAlpha(currentTextSticker.textPaint.getAlpha());
                        textViewPager.setCurrentItem(1, true);
                    }
                }
            });
        } catch (Exception e3) {
        }
        this.brightnessView = new BrightnessView(this, GalleryUtils.sharedBitmap);
        this.editContainer.addView(this.brightnessView);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        saveLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        try {
            this.imageView.setImageURI(Uri.parse(GalleryUtils.frameUrls.get(this.imageIndex)));
        } catch (Exception e4) {
        }
        GalleryUtils.pickMode = false;
        this.inAnimation = AnimationUtils.loadAnimation(this, R.anim.in);
        this.outAnimation = AnimationUtils.loadAnimation(this, R.anim.out);
        this.windowOutAnimation = AnimationUtils.loadAnimation(this, R.anim.window_out);
        this.windowInAnimation = AnimationUtils.loadAnimation(this, R.anim.window_in);
        this.brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                FlowerEditActivity.this.brightnessView.setBrightProgress(progress - 255);
            }
        });
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            this.tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            this.tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        }
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FlowerEditActivity.this.onBackPressed();
            }
        });
        for (int i = 0; i < FlowerFirstActivity.loadCategoryItems(this, GalleryUtils.stickerCategoriesKey).size(); i++) {
            String categoryId = FlowerFirstActivity.loadCategoryItems(this, GalleryUtils.stickerCategoriesKey).get(i).id;
            Log.e("flower", categoryId);
            if (categoryId.equals("5")) {
                try {
                    GalleryUtils.stickerPackName = FlowerFirstActivity.loadCategoryItems(this, GalleryUtils.stickerCategoriesKey).get(i).name;
                    GalleryUtils.stickerPackUrl = FlowerFirstActivity.loadCategoryItems(this, GalleryUtils.stickerCategoriesKey).get(i).url;
                } catch (Exception e5) {
                }
            }
        }
        try {
            downloadManager = new DownloadEngine();
        } catch (Exception e6) {
            return;
        }
        try {
            this.tempDir = new File(this.filesDirPath + "/stickerall//temp1/" + GalleryUtils.stickerPackName);
            this.zipPath = this.filesDirPath + "/stickerall/" + GalleryUtils.stickerPackName + ".zip";
            DownloadOptions retryPolicy = new DownloadOptions();
            DownloadRequest request = new DownloadRequest(Uri.parse(GalleryUtils.stickerPackUrl));
            Uri zipUri = Uri.parse(this.zipPath);
            request.destinationUri = zipUri;
            request.priority = DownloadRequest.Priority.NORMAL;
            request.downloadOptions = retryPolicy;
            request.tag = "Download1";
            request.downloadListener = this.downloadListener;
            downloadRequest = request;
        } catch (Exception e7) {
        }
    }

    public void editor(View view) {
        int id = view.getId();
        int i = 0;
        if (id != R.id.bbritness) {
            if (id == R.id.bcamera) {
                if (new File(this.filesDirPath + "/stickerall/temp1/" + GalleryUtils.stickerPackName).exists()) {
                    GalleryUtils.stickerPaths = new ArrayList<>();
                    this.stickerFiles = new File[0];
                    GalleryUtils.tempFile = new File(getFilesDir().getAbsolutePath() + "/stickerall/temp1/" + GalleryUtils.stickerPackName + "/");
                    if (GalleryUtils.tempFile.exists()) {
                        this.stickerFiles = GalleryUtils.tempFile.listFiles();
                        Log.e("path_00", "" + this.stickerFiles.length);
                        try {
                            while (i < this.stickerFiles.length) {
                                GalleryUtils.stickerPaths.add(this.stickerFiles[i].getAbsolutePath());
                                i++;
                            }
                            Collections.sort(GalleryUtils.stickerPaths);
                            final Dialog dialog = new Dialog(this.activity);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.emoji_list_layout);
                            this.stickerRecyclerView = dialog.findViewById(R.id.rl_stickers_item);
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
                            this.stickerRecyclerView.setLayoutManager(gridLayoutManager);
                            this.stickerAdapter = new StickerCategoryAdapter(getApplicationContext(), GalleryUtils.stickerPaths);
                            this.stickerRecyclerView.setAdapter(this.stickerAdapter);
                            this.stickerRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, new RecyclerTouchListener.ItemClickListener() {
                                @Override
                                public final void onItemClick(int position) {
                                    try {
                                        String path = GalleryUtils.stickerPaths.get(position);
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                        FlowerEditActivity.this.stickerBitmap = BitmapFactory.decodeFile(path, options);
                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(FlowerEditActivity.this.getResources(), FlowerEditActivity.this.stickerBitmap);
                                        FlowerEditActivity.this.stickerView.addSticker(new DrawableSticker(bitmapDrawable));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    dialog.dismiss();
                                }
                            }));
                            dialog.show();
                            return;
                        } catch (Exception e2) {
                            Log.e("savePath", "" + e2.getMessage());
                            return;
                        }
                    }
                    return;
                } else if (GalleryUtils.isNetworkAvailable(this)) {
                    try {
                        if (downloadManager.getStatus(downloadId) == 64) {
                            downloadId = downloadManager.enqueue(downloadRequest);
                            return;
                        }
                        return;
                    } catch (Exception e3) {
                        return;
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (id == R.id.bgallary) {
                GalleryUtils.pickMode = true;
                if (GalleryUtils.isNetworkAvailable(this)) {
                    google_load(findViewById(R.id.bgallary));
                    return;
                } else if (view == findViewById(R.id.bgallary)) {
                    if (this.brightnessState == 1) {
                        this.brightnessLayout.startAnimation(this.windowOutAnimation);
                        this.brightnessLayout.setVisibility(View.INVISIBLE);
                        this.brightnessState = 0;
                    }
                    try {
                        startActivityForResult(new Intent(this, FlowerCustomeGalleryActivity.class), 101);
                        return;
                    } catch (Exception e4) {
                        return;
                    }
                } else {
                    return;
                }
            } else if (id == R.id.bsave) {
                if (!this.stickerView.locked) {
                    this.stickerView.setLocked(true);
                }
                saveLayout.setDrawingCacheEnabled(true);
                GalleryUtils.previewBitmap = saveLayout.getDrawingCache();
                File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + GalleryUtils.appName);
                file.mkdirs();
                File file2 = new File(file, "Hoarding " + System.currentTimeMillis() + ".jpg");
                GalleryUtils.savedPicturePath = file2.getPath();
                GalleryUtils.shareUri = Uri.parse(GalleryUtils.savedPicturePath);
                if (file2.exists()) {
                    file2.delete();
                }
                try {
                    if (!file2.exists()) {
                        file2.createNewFile();
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(file2);
                    try {
                        GalleryUtils.previewBitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
                    } finally {
                        fileOutputStream.close();
                    }
                    saveLayout.setDrawingCacheEnabled(false);
                } catch (Exception e5) {
                    e5.printStackTrace();
                    // Nothing was saved: no scan and no share screen, and the stickers stay editable.
                    this.stickerView.setLocked(false);
                    Toast.makeText(this, "Can't save the picture", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                GalleryUtils.shareUri = Uri.fromFile(new File(GalleryUtils.savedPicturePath));
                intent2.setData(GalleryUtils.shareUri);
                sendBroadcast(intent2);
                if (GalleryUtils.isNetworkAvailable(this)) {
                    google_load(null);
                    return;
                }
                Intent intent3 = new Intent(this, Share_activity.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent3);
                return;
            } else if (id != R.id.btext) {
                return;
            } else {
                this.textFullLayout.setVisibility(View.VISIBLE);
                TextFragment.focusEditText(this.addTextEditText, this.activity);
                this.currentTextSticker = null;
                return;
            }
        }
        if (this.brightnessState == 0) {
            this.brightnessState = 1;
            this.brightnessLayout.startAnimation(this.windowInAnimation);
            this.brightnessLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.brightnessState = 0;
        this.brightnessLayout.startAnimation(this.windowOutAnimation);
        this.brightnessLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != 69) {
            if (requestCode == 101) {
                Log.e("img", FlowerCustomeGalleryActivity.selectedImagePath);
                if (!FlowerCustomeGalleryActivity.selectedImagePath.equals("")) {
                    startCrop(Uri.fromFile(new File(FlowerCustomeGalleryActivity.selectedImagePath)));
                    return;
                }
                return;
            }
            switch (requestCode) {
                case 2:
                    if (requestCode == 2) {
                        Uri fromFile = Uri.fromFile(new File(this.tempPhotoFile.getPath()));
                        Log.e("img", String.valueOf(fromFile));
                        if (fromFile != null) {
                            startCrop(fromFile);
                            return;
                        } else {
                            Toast.makeText(this, "Can\\'t Retrive Selected Image", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    if (requestCode == 69) {
                        break;
                    }
                    return;
                case 3:
                    if (intent.getStringExtra("image-path") != null) {
                        GalleryUtils.sharedBitmap = BitmapFactory.decodeFile(this.tempPhotoFile.getAbsolutePath());
                        this.editContainer.removeAllViews();
                        this.brightnessView = new BrightnessView(this, GalleryUtils.sharedBitmap);
                        this.editContainer.addView(this.brightnessView);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
        try {
            Uri resultUri = ImageCropper.getOutput(intent);
            if (resultUri != null) {
                if (resultUri != null) {
                    this.tempPhotoFile = new File(resultUri.getPath());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bitmap = BitmapFactory.decodeFile(this.tempPhotoFile.getAbsolutePath(), options);
                    this.scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    float width = displayMetrics.widthPixels;
                    float height = displayMetrics.heightPixels;
                    float bitmapWidth = this.scaledBitmap.getWidth();
                    float bitmapHeight = this.scaledBitmap.getHeight();
                    float widthRatio = bitmapWidth / bitmapHeight;
                    float heightRatio = bitmapHeight / bitmapWidth;
                    // Fit to the screen height when only the height overflows, otherwise fit to the screen width
                    if (!(bitmapWidth > width) && bitmapHeight > height) {
                        width = height * widthRatio;
                    } else {
                        height = width * heightRatio;
                    }
                    this.scaledBitmap = Bitmap.createScaledBitmap(this.scaledBitmap, (int) width, (int) height, false);
                    GalleryUtils.sharedBitmap = this.scaledBitmap;
                    this.editContainer.removeAllViews();
                    this.brightnessView = new BrightnessView(this, GalleryUtils.sharedBitmap);
                    this.editContainer.addView(this.brightnessView);
                    Log.v("uriString", resultUri.toString());
                    return;
                }
            } else {
                Toast.makeText(this, " ", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e2) {
            Toast.makeText(this, "Can't load the cropped picture", Toast.LENGTH_SHORT).show();
        }
    }

    private void startCrop(Uri uri) {
        ImageCropper crop = ImageCropper.of(uri, this.cropOutputUri);
        ImageCropper.Options options = new ImageCropper.Options();
        options.setOutputFormat(Bitmap.CompressFormat.PNG);
        options.enableFreeCrop();
        options.enableAutoZoom();
        crop.withOptions(options).start(this);
    }

    public void addTextSticker(View view) {
        View backgroundView = findViewById(R.id.viewBG);
        String text = this.addTextEditText.getText().toString();
        int measuredWidth = this.addTextEditText.getMeasuredWidth();
        int measuredHeight = this.addTextEditText.getMeasuredHeight();
        backgroundView.requestLayout();
        if (!this.addTextEditText.getText().toString().equals("") && this.currentTextSticker != null) {
            this.currentTextSticker.text = text;
            this.currentTextSticker.setTypeface(this.addTextEditText.getTypeface());
            this.currentTextSticker.setTextColor(this.addTextEditText.getCurrentTextColor());
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background);
            if (TextFragment.backgroundEnabled) {
                if (TextFragment.backgroundType == 0) {
                    Drawable drawable2 = this.activity.getResources().getDrawable(R.drawable.stroke_rect);
                    drawable2.setColorFilter(new LightingColorFilter(TextFragment.backgroundValue, TextFragment.backgroundValue));
                    int intrinsicWidth = drawable2.getIntrinsicWidth();
                    int i = intrinsicWidth <= 0 ? 1 : intrinsicWidth;
                    int intrinsicHeight = drawable2.getIntrinsicHeight();
                    Bitmap createBitmap = Bitmap.createBitmap(i, intrinsicHeight <= 0 ? 1 : intrinsicHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(createBitmap);
                    drawable2.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable2.draw(canvas);
                    drawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(createBitmap, measuredWidth, measuredHeight, true));
                    drawable.setAlpha(Math.round(TextFragment.backgroundOpacity / 100.0f * 255.0f));
                } else {
                    try {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), TextFragment.backgroundValue));
                        Shader.TileMode tileMode = Shader.TileMode.REPEAT;
                        bitmapDrawable.setTileModeXY(tileMode, tileMode);
                        backgroundView.setBackgroundDrawable(bitmapDrawable);
                        Bitmap createBitmap2 = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas2 = new Canvas(createBitmap2);
                        backgroundView.layout(backgroundView.getLeft(), backgroundView.getTop(), backgroundView.getRight(), backgroundView.getBottom());
                        try {
                            backgroundView.draw(canvas2);
                        } catch (Exception e) {
                        }
                        drawable = new BitmapDrawable(getResources(), createBitmap2);
                        drawable.setAlpha(Math.round(TextFragment.backgroundOpacity / 100.0f * 255.0f));
                    } catch (Exception e2) {
                    }
                }
            }
            this.currentTextSticker.setBackground(drawable);
            this.currentTextSticker.shrinkToFit();
            this.currentTextSticker.setShadow(TextFragment.shadowRadius, TextFragment.shadowDx, TextFragment.shadowDy, TextFragment.shadowColor);
            this.currentTextSticker.setTextAlpha(this.addTextEditText.getPaint().getAlpha());
        } else if (!(this.addTextEditText.getText().toString().equals("") || this.currentTextSticker != null)) {
            try {
                Drawable drawable3 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background);
                if (TextFragment.backgroundEnabled) {
                    if (TextFragment.backgroundType == 0) {
                        Drawable drawable4 = this.activity.getResources().getDrawable(R.drawable.stroke_rect);
                        drawable4.setColorFilter(new LightingColorFilter(TextFragment.backgroundValue, TextFragment.backgroundValue));
                        int intrinsicWidth2 = drawable4.getIntrinsicWidth();
                        int i2 = intrinsicWidth2 <= 0 ? 1 : intrinsicWidth2;
                        int intrinsicHeight2 = drawable4.getIntrinsicHeight();
                        Bitmap createBitmap3 = Bitmap.createBitmap(i2, intrinsicHeight2 <= 0 ? 1 : intrinsicHeight2, Bitmap.Config.ARGB_8888);
                        Canvas canvas3 = new Canvas(createBitmap3);
                        drawable4.setBounds(0, 0, canvas3.getWidth(), canvas3.getHeight());
                        drawable4.draw(canvas3);
                        drawable3 = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(createBitmap3, measuredWidth, measuredHeight, true));
                        drawable3.setAlpha(Math.round(TextFragment.backgroundOpacity / 100.0f * 255.0f));
                    } else {
                        try {
                            BitmapDrawable bitmapDrawable2 = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), TextFragment.backgroundValue));
                            Shader.TileMode tileMode2 = Shader.TileMode.REPEAT;
                            bitmapDrawable2.setTileModeXY(tileMode2, tileMode2);
                            backgroundView.setBackgroundDrawable(bitmapDrawable2);
                            Bitmap createBitmap4 = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas4 = new Canvas(createBitmap4);
                            backgroundView.layout(backgroundView.getLeft(), backgroundView.getTop(), backgroundView.getRight(), backgroundView.getBottom());
                            try {
                                backgroundView.draw(canvas4);
                            } catch (Exception e3) {
                            }
                            drawable3 = new BitmapDrawable(getResources(), createBitmap4);
                            drawable3.setAlpha(Math.round(TextFragment.backgroundOpacity / 100.0f * 255.0f));
                        } catch (Exception e4) {
                        }
                    }
                }
                this.textSticker = new TextSticker(getApplicationContext());
                this.textSticker.setBackground(drawable3);
                this.textSticker.text = text;
                this.textSticker.shrinkToFit();
                this.stickerView.addSticker(this.textSticker);
                this.currentTextSticker = this.textSticker;
                if (TextFragment.typeface != null) {
                    this.currentTextSticker.setTypeface(TextFragment.typeface);
                }
                this.currentTextSticker.setShadow(TextFragment.shadowRadius, TextFragment.shadowDx, TextFragment.shadowDy, TextFragment.shadowColor);
                if (TextFragment.textColorType == 0) {
                    this.currentTextSticker.setTextColor(TextFragment.textColor);
                }
                this.currentTextSticker.setTextAlpha(Math.round(TextFragment.textOpacity / 100.0f * 255.0f));
            } catch (Exception e5) {
            }
        }
        if (this.textFullLayout.getVisibility() == View.VISIBLE) {
            this.textFullLayout.setVisibility(View.GONE);
            try {
                if (this.textViewPager.getCurrentItem() == 0) {
                    TextFragment.hideKeyboard(this.inputMethodManager, this.addTextEditText);
                }
                this.textViewPager.setCurrentItem(1);
            } catch (Exception e6) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.stickerView.setLocked(false);
    }

    @Override
    public void onBackPressed() {
        this.backgroundBitmap = null;
        sendBroadcast(new Intent("ACTION_CLOSE"));
        if (this.textFullLayout.getVisibility() == View.VISIBLE) {
            this.textFullLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static request outlives this screen; a newer editor's request keeps its listener.
        if (downloadRequest != null && downloadRequest.downloadListener == this.downloadListener) {
            downloadRequest.downloadListener = null;
        }
    }

    public void google_load(final View view) {
        this.progressDialog.show();
        this.progressDialog.setMessage("Please Wait....");
        this.progressDialog.setCancelable(false);
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(GalleryUtils.interstitialAdUnitId);
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdLoaded() {
                if (FlowerEditActivity.this.interstitialAd.isLoaded()) {
                    FlowerEditActivity.this.interstitialAd.show();
                }
                FlowerEditActivity.this.progressDialog.dismiss();
            }

            @Override
            public final void onAdFailedToLoad(int i) {
                FlowerEditActivity.this.progressDialog.dismiss();
                if (view == FlowerEditActivity.this.findViewById(R.id.bgallary)) {
                    if (FlowerEditActivity.this.brightnessState == 1) {
                        FlowerEditActivity.this.brightnessLayout.startAnimation(FlowerEditActivity.this.windowOutAnimation);
                        FlowerEditActivity.this.brightnessLayout.setVisibility(View.INVISIBLE);
                        FlowerEditActivity.this.brightnessState = 0;
                    }
                    try {
                        FlowerEditActivity.this.startActivityForResult(new Intent(FlowerEditActivity.this, FlowerCustomeGalleryActivity.class), 101);
                    } catch (Exception e) {
                    }
                } else if (view == FlowerEditActivity.this.findViewById(R.id.bcamera)) {
                    if (FlowerEditActivity.this.brightnessState == 1) {
                        FlowerEditActivity.this.brightnessLayout.startAnimation(FlowerEditActivity.this.windowOutAnimation);
                        FlowerEditActivity.this.brightnessLayout.setVisibility(View.INVISIBLE);
                        FlowerEditActivity.this.brightnessState = 0;
                    }
                    FlowerEditActivity.photoLayout.setVisibility(View.GONE);
                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        intent2.putExtra(MediaStore.EXTRA_OUTPUT, Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? Uri.fromFile(FlowerEditActivity.this.tempPhotoFile) : CameraOutput.uri);
                        intent2.putExtra("return-data", true);
                        FlowerEditActivity.this.startActivityForResult(intent2, 2);
                    } catch (ActivityNotFoundException e2) {
                    }
                } else if (view == null) {
                    Intent intent3 = new Intent(FlowerEditActivity.this, Share_activity.class);
                    intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    FlowerEditActivity.this.startActivity(intent3);
                }
            }

            @Override
            public final void onAdClosed() {
                if (view == FlowerEditActivity.this.findViewById(R.id.bgallary)) {
                    if (FlowerEditActivity.this.brightnessState == 1) {
                        FlowerEditActivity.this.brightnessLayout.startAnimation(FlowerEditActivity.this.windowOutAnimation);
                        FlowerEditActivity.this.brightnessLayout.setVisibility(View.INVISIBLE);
                        FlowerEditActivity.this.brightnessState = 0;
                    }
                    try {
                        FlowerEditActivity.this.startActivityForResult(new Intent(FlowerEditActivity.this, FlowerCustomeGalleryActivity.class), 101);
                    } catch (Exception e) {
                    }
                } else if (view == FlowerEditActivity.this.findViewById(R.id.bcamera)) {
                    if (FlowerEditActivity.this.brightnessState == 1) {
                        FlowerEditActivity.this.brightnessLayout.startAnimation(FlowerEditActivity.this.windowOutAnimation);
                        FlowerEditActivity.this.brightnessLayout.setVisibility(View.INVISIBLE);
                        FlowerEditActivity.this.brightnessState = 0;
                    }
                    FlowerEditActivity.photoLayout.setVisibility(View.GONE);
                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        intent2.putExtra(MediaStore.EXTRA_OUTPUT, Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? Uri.fromFile(FlowerEditActivity.this.tempPhotoFile) : CameraOutput.uri);
                        intent2.putExtra("return-data", true);
                        FlowerEditActivity.this.startActivityForResult(intent2, 2);
                    } catch (ActivityNotFoundException e2) {
                    }
                } else if (view == null) {
                    Intent intent3 = new Intent(FlowerEditActivity.this, Share_activity.class);
                    intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    FlowerEditActivity.this.startActivity(intent3);
                }
            }

            @Override
            public final void onAdLeftApplication() {
            }

            @Override
            public final void onAdOpened() {
            }
        });
    }

    public final class DownloadCallback implements DownloadCallbacks {
        private String status = "null";

        @Override
        public final void onComplete(DownloadRequest request) {
            if (request.id == FlowerEditActivity.downloadId) {
                try {
                    P7ZipApi.executeCommand(SevenZipCommand.buildExtractCommand(FlowerEditActivity.this.zipPath, FlowerEditActivity.this.filesDirPath + "/stickerall//temp1/"));
                    FlowerEditActivity.this.progressDialog.dismiss();
                    GalleryUtils.stickerPaths = new ArrayList<>();
                    FlowerEditActivity.this.stickerFiles = new File[0];
                    GalleryUtils.tempFile = new File(FlowerEditActivity.this.getFilesDir().getAbsolutePath() + "/stickerall/temp1/" + GalleryUtils.stickerPackName + "/");
                    if (GalleryUtils.tempFile.exists()) {
                        FlowerEditActivity.this.stickerFiles = GalleryUtils.tempFile.listFiles();
                        Log.e("path_00", "" + FlowerEditActivity.this.stickerFiles.length);
                        try {
                            for (int i = 0; i < FlowerEditActivity.this.stickerFiles.length; i++) {
                                GalleryUtils.stickerPaths.add(FlowerEditActivity.this.stickerFiles[i].getAbsolutePath());
                            }
                            Collections.sort(GalleryUtils.stickerPaths);
                            final Dialog dialog = new Dialog(FlowerEditActivity.this.activity);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.emoji_list_layout);
                            FlowerEditActivity.this.stickerRecyclerView = dialog.findViewById(R.id.rl_stickers_item);
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(FlowerEditActivity.this.getApplicationContext(), 4);
                            FlowerEditActivity.this.stickerRecyclerView.setLayoutManager(gridLayoutManager);
                            FlowerEditActivity.this.stickerAdapter = new StickerCategoryAdapter(FlowerEditActivity.this.getApplicationContext(), GalleryUtils.stickerPaths);
                            FlowerEditActivity.this.stickerRecyclerView.setAdapter(FlowerEditActivity.this.stickerAdapter);
                            FlowerEditActivity.this.stickerRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(FlowerEditActivity.this, new RecyclerTouchListener.ItemClickListener() {
                                @Override
                                public final void onItemClick(int position) {
                                    try {
                                        String path = GalleryUtils.stickerPaths.get(position);
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                        FlowerEditActivity.this.stickerBitmap = BitmapFactory.decodeFile(path, options);
                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(FlowerEditActivity.this.getResources(), FlowerEditActivity.this.stickerBitmap);
                                        FlowerEditActivity.this.stickerView.addSticker(new DrawableSticker(bitmapDrawable));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    dialog.dismiss();
                                }
                            }));
                            dialog.show();
                        } catch (Exception e2) {
                            Log.e("savePath", "" + e2.getMessage());
                        }
                    }
                } catch (Exception e3) {
                }
            }
        }

        @Override
        public final void onProgress(DownloadRequest request) {
            try {
                if (request.id == FlowerEditActivity.downloadId && FlowerEditActivity.downloadManager.getStatus(FlowerEditActivity.downloadId) == 64) {
                    FlowerEditActivity.downloadId = FlowerEditActivity.downloadManager.enqueue(FlowerEditActivity.downloadRequest);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public final void onStart(DownloadRequest request) {
            try {
                if (request.id == FlowerEditActivity.downloadId) {
                    FlowerEditActivity.this.progressDialog.show();
                    FlowerEditActivity.this.progressDialog.setMessage("Downloding....");
                    FlowerEditActivity.this.progressDialog.setCancelable(false);
                }
            } catch (Exception e) {
            }
        }
    }
}
