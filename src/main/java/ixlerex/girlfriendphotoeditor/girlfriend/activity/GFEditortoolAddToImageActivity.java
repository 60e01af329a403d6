/*
 * Runs the editing screen that sits after the final-image step. It takes the composite bitmap that
 * GFEditortoolFinalImageActivity left in a static field and shows it in a GPUImageView. From there
 * the user can apply one GPU filter at a time, chosen from a catalog, and place three kinds of
 * overlay on a shared RelativeLayout canvas: drawable stickers as StickerView, image files from an
 * asset folder as StickerItemView, and text bitmaps returned by TextActivity, also as
 * StickerItemView. State shared across handlers includes activeMenu (which option strip is open),
 * activeSticker (the StickerView in edit mode) and stickerIds (the random view ids of
 * StickerItemViews). On save, the canvas is drawn into the static sharedBitmap and the filtered
 * image is written out; then either an interstitial is shown or ShareActivity is opened.
 */
package ixlerex.girlfriendphotoeditor.girlfriend.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSourceOverBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import editor.app.common.adapter.FilterAdapter;
import photo.editor.tools.editing.FilterCatalog;
import photo.editor.tools.editing.FilterType;
import photo.editor.tools.editing.StickerView;
import photo.editor.tools.filters.ActivityFilterEight;
import photo.editor.tools.filters.ActivityFilterEleven;
import photo.editor.tools.filters.ActivityFilterFifteen;
import photo.editor.tools.filters.ActivityFilterFive;
import photo.editor.tools.filters.ActivityFilterFour;
import photo.editor.tools.filters.ActivityFilterFourteen;
import photo.editor.tools.filters.ActivityFilterNine;
import photo.editor.tools.filters.ActivityFilterOne;
import photo.editor.tools.filters.ActivityFilterSeven;
import photo.editor.tools.filters.ActivityFilterSeventeen;
import photo.editor.tools.filters.ActivityFilterSix;
import photo.editor.tools.filters.ActivityFilterSixteen;
import photo.editor.tools.filters.ActivityFilterTen;
import photo.editor.tools.filters.ActivityFilterThirteen;
import photo.editor.tools.filters.ActivityFilterThree;
import photo.editor.tools.filters.ActivityFilterTwelve;
import photo.editor.tools.filters.ActivityFilterTwo;
import photo.editor.tools.filters.GPUImageFilterTools;
import photo.editor.tools.listeners.AdEventListener;
import photo.editor.tools.listeners.StickerClickListener;
import photo.editor.tools.stickers.StickerAdapter;
import photo.editor.tools.stickers.StickerItemEvents;
import photo.editor.tools.stickers.StickerItemView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import ixlerex.girlfriendphotoeditor.girlfriend.R;
import ixlerex.girlfriendphotoeditor.girlfriend.ShareActivity;
import ixlerex.girlfriendphotoeditor.girlfriend.Text.TextActivity;

/**
 * The activity is also its own View.OnClickListener. onClick dispatches on the ids back, save,
 * effect, text, over, sticker and sticker2, so every button of the screen goes through that single
 * switch.
 */
public class GFEditortoolAddToImageActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Holds the parallel names and filters lists. populateFilterCatalog fills them once in
     * onCreate, and the effect strip then reads filters by adapter position.
     */
    public FilterCatalog filterCatalog = new FilterCatalog();
    public GPUImageView gpuImageView;
    /**
     * Snapshot of the whole canvas, taken on each save and overwritten by the next one. Being
     * static, it stays reachable after this activity instance is gone, with no Intent extra needed
     * to pass it.
     */
    public static Bitmap sharedBitmap;
    /**
     * Holds the same Bitmap object as GFEditortoolFinalImageActivity.compositeBitmap, since only
     * the reference is assigned. Anything that changes one changes the other.
     */
    public Bitmap sourceBitmap;

    public ImageView imgPreview;
    public RecyclerView optionList;
    /**
     * A new dialog is built on every save and dismissed in the save callback, so the field only
     * ever refers to the latest one.
     */
    public ProgressDialog progressDialog;

    /**
     * Grid of asset-folder stickers. It is shown by the sticker button and hidden by back, effect,
     * text and sticker2, and again after a sticker is placed from it.
     */
    public GridView stickerGrid;
    public TextView overTextView, lightTextView;
    /**
     * The filter last handed to gpuImageView by applyFilter. It stays null until the first
     * selection, and its class is what later selections are compared against.
     */
    public GPUImageFilter currentFilter;
    /**
     * There is one icon per catalog entry 0 to 23 in the same order. The adapter
     * position indexes filterCatalog.filters, so icon i must stay aligned with catalog entry i.
     */
    public int[] filterIcons = new int[24];
    /**
     * onClick does not read these; it only clears their color filters at the start of every click.
     */
    public ImageView effectButton1, effectButton2, effectButton3, effectButton4, effectButton5;
    /**
     * Which option strip is open: "" for none, then "EFFECT", "STK" or "STcK2". Clicking the same
     * button twice closes its strip again, and a different button opens its own.
     */
    public String activeMenu = "";
    /**
     * Stickers and text are added to this layout as children. Drawing it on save produces
     * sharedBitmap, and touching its empty area leaves sticker edit mode.
     */
    public RelativeLayout canvasLayout;
    /**
     * The StickerView currently in edit mode. onCreate fills it with a fresh StickerView that is
     * never added to the layout, so the setInEdit calls in the touch handler, save and addSticker
     * have an object even before the first real sticker exists.
     */
    public StickerView activeSticker;
    /**
     * Twenty drawable ids for the sticker2 strip; adapter position i places stikers[i].
     */
    public int[] stikers = new int[20];
    /**
     * Every StickerView placed by addSticker, in the order they were added. StickerItemViews are
     * not listed here.
     */
    public ArrayList<View> stickerViews;

    /**
     * Created and loaded in onCreate; reloadInterstitial requests a new ad on the same object.
     */
    public InterstitialAd interstitialAd;

    /**
     * Asset paths of the form "folder/file". loadStickerAssets replaces the list object, so any
     * adapter built before that call would keep the old, empty list.
     */
    public ArrayList<String> stikerpath = new ArrayList<>();
    /**
     * View ids of the StickerItemViews on the canvas, both asset stickers and text.
     * hideAllControls looks each one up, and onDel removes the deleted one.
     */
    public ArrayList<Integer> stickerIds = new ArrayList<>();
    /**
     * Id of the most recently created StickerItemView; it is a non-negative random int except in
     * the one overflow case noted where it is set.
     */
    public int stikerid;
    /**
     * Refers only to the newest StickerItemView; each new asset or text sticker replaces it.
     */
    public StickerItemView stickerItemView;

    /**
     * Removes a StickerItemView when its delete control fires, but only when its id is tracked. A
     * view whose id is not in stickerIds stays on the canvas.
     */
    public StickerItemEvents.StickerItemListener stickerItemListener = new StickerItemEvents.StickerItemListener() {
        @Override
        public void onDel(StickerItemView stickerItemView) {

            // Boxing the id to Integer makes contains and indexOf compare by value through equals.
            Integer id = stickerItemView.getId();

            if (stickerIds.contains(id)) {

                canvasLayout.removeView(stickerItemView);
                // Removes by index, so only the first matching entry goes if two stickers ever
                // draw the same random id.
                stickerIds.remove(stickerIds.indexOf(id));
            }
        }
    };

    /**
     * Decoded image from the asset grid, waiting to be placed. It is set by the grid click handler
     * and read right after by addPendingSticker.
     */
    public Bitmap pendingBitmap;

    /**
     * Starts a new ad request on the activity's interstitial, for use once a shown ad has been
     * consumed.
     */
    public static void reloadInterstitial(GFEditortoolAddToImageActivity activity) {
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Static entry point that hides the controls of every tracked StickerItemView on the given
     * activity.
     */
    public static void hideStickerControls(GFEditortoolAddToImageActivity activity) {
        activity.hideAllControls();
    }

    /**
     * Builds the screen in a fixed order: the ad, the placeholder sticker, the views, the asset
     * sticker grid, the source image and finally the filter catalog. The icon and sticker arrays
     * are filled after the try block.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Any exception in setup, such as a null compositeBitmap failing at getHeight, shows a
        // toast and closes the screen.
        try {


            setContentView(R.layout.gfeditortoolactivity_addtoimage);

            // Prepare the Interstitial Ad

            interstitialAd = new InterstitialAd(this);
            // The ad is requested at creation so it has the whole editing session to load before
            // save checks isLoaded.
            interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
            interstitialAd.setAdListener(new AdEventListener(this));
            interstitialAd.loadAd(new AdRequest.Builder().build());

            // Placeholder that stays off the canvas, so activeSticker is never null when the touch
            // handler or save call setInEdit.
            activeSticker = new StickerView(GFEditortoolAddToImageActivity.this);

            imgPreview = (ImageView) findViewById(R.id.img);
            gpuImageView = (GPUImageView) findViewById(R.id.imageView);
            ImageView imageView = (ImageView) findViewById(R.id.imageView5);
            optionList = (RecyclerView) findViewById(R.id.recycler);
            // Span count 1 with HORIZONTAL orientation gives a single row that scrolls sideways.
            // The effect and sticker2 strips share it by swapping adapters.
            optionList.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));

            canvasLayout = (RelativeLayout) findViewById(R.id.layout);
            canvasLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Tapping any empty part of the canvas takes the current StickerView out of
                    // edit mode.
                    activeSticker.setInEdit(false);

                    // Returning true consumes the touch, so the canvas keeps receiving the rest of
                    // the gesture.
                    return true;
                }
            });

            stickerGrid = (GridView) findViewById(R.id.stikerlist);
            // This must run before the adapter is built, because it assigns a new list to
            // stikerpath and the adapter keeps the reference it was given.
            loadStickerAssets("stikerlist3");

            StickerAdapter stickerAdapter = new StickerAdapter(stikerpath, GFEditortoolAddToImageActivity.this);
            stickerGrid.setAdapter(stickerAdapter);

            stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    AssetManager assetManager = getAssets();

                    // Position i indexes stikerpath, the same list the adapter shows.
                    // try-with-resources closes the asset stream after decoding, and an
                    // IOException only prints a stack trace without placing anything.
                    try (InputStream istr = assetManager.open(stikerpath.get(i))) {
                        pendingBitmap = BitmapFactory.decodeStream(istr);
                        addPendingSticker();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            effectButton1 = (ImageView) findViewById(R.id.ef1);
            effectButton2 = (ImageView) findViewById(R.id.ef2);
            effectButton3 = (ImageView) findViewById(R.id.ef3);
            effectButton4 = (ImageView) findViewById(R.id.ef4);
            effectButton5 = (ImageView) findViewById(R.id.ef5);
            overTextView = (TextView) findViewById(R.id.tvover);
            lightTextView = (TextView) findViewById(R.id.tvlgt);

            // If the final-image step never set compositeBitmap, this is null and the getHeight
            // call below throws. The catch then shows the toast and finishes the activity.
            sourceBitmap = GFEditortoolFinalImageActivity.compositeBitmap;

            // Turns on the drawing cache of the GPU view; none of the shown code reads that cache
            // back.
            gpuImageView.setDrawingCacheEnabled(true);
            Log.d("zzz", "onCreate: Height " + sourceBitmap.getHeight());
            Log.d("zzz", "onCreate: Width " + sourceBitmap.getWidth());
            gpuImageView.setImage(sourceBitmap);

            stickerViews = new ArrayList<>();

            // Runs once per onCreate. Calling it again would append a second copy of all 24
            // entries.
            populateFilterCatalog();

        } catch (Exception e) {
            // A failure at any step skips the rest of the try block, so later views and the
            // catalog may stay unset while the screen closes.
            e.printStackTrace();
            Toast.makeText(this, "Something wrong", Toast.LENGTH_SHORT).show();
            finish();
        }


        // These follow the name order in populateFilterCatalog, from "default" through "Lookup".
        // They are set outside the try, so they are filled even when setup fails.
        filterIcons[0] = R.drawable.none;
        filterIcons[1] = R.drawable.filter_in1977;
        filterIcons[2] = R.drawable.filter_amaro;
        filterIcons[3] = R.drawable.filter_brannan;
        filterIcons[4] = R.drawable.filter_early_bird;
        filterIcons[5] = R.drawable.filter_hefe;
        filterIcons[6] = R.drawable.filter_hudson;
        filterIcons[7] = R.drawable.filter_inkwell;
        filterIcons[8] = R.drawable.filter_lomofi;
        filterIcons[9] = R.drawable.filter_lord_kelvin;
        filterIcons[10] = R.drawable.filter_nashville;
        filterIcons[11] = R.drawable.filter_rise;
        filterIcons[12] = R.drawable.filter_sierra;
        filterIcons[13] = R.drawable.filter_sutro;
        filterIcons[14] = R.drawable.filter_toaster;
        filterIcons[15] = R.drawable.filter_valencia;
        filterIcons[16] = R.drawable.filter_walden;
        filterIcons[17] = R.drawable.filter_xproii;
        filterIcons[18] = R.drawable.filter_contrast;
        filterIcons[19] = R.drawable.filter_brightness;
        filterIcons[20] = R.drawable.filter_sepia;
        filterIcons[21] = R.drawable.filter_vignette;
        filterIcons[22] = R.drawable.filter_tone_curve;
        filterIcons[23] = R.drawable.filter_lookup;


        // Order here is adapter order for the sticker2 strip: tapping position 0 places l1 and
        // position 19 places l20.
        stikers[0] = R.drawable.l1;
        stikers[1] = R.drawable.l2;
        stikers[2] = R.drawable.l3;
        stikers[3] = R.drawable.l4;
        stikers[4] = R.drawable.l5;
        stikers[5] = R.drawable.l6;
        stikers[6] = R.drawable.l7;
        stikers[7] = R.drawable.l8;
        stikers[8] = R.drawable.l9;
        stikers[9] = R.drawable.l10;
        stikers[10] = R.drawable.l11;
        stikers[11] = R.drawable.l12;
        stikers[12] = R.drawable.l13;
        stikers[13] = R.drawable.l14;
        stikers[14] = R.drawable.l15;
        stikers[15] = R.drawable.l16;
        stikers[16] = R.drawable.l17;
        stikers[17] = R.drawable.l18;
        stikers[18] = R.drawable.l19;
        stikers[19] = R.drawable.l20;
    }


    /**
     * names and filters are parallel lists. Each pair is appended together, so index i in both
     * describes the same entry. Nothing is cleared first, so a second call would duplicate every
     * entry. Each of the 24 entries has an icon in filterIcons.
     */
    public final void populateFilterCatalog() {
        // Position 0 of the effect strip maps to this entry and to filterIcons[0], the "none"
        // icon.
        filterCatalog.names.add("default");
        filterCatalog.filters.add(FilterType.DEFAULT);

        filterCatalog.names.add("1977");
        filterCatalog.filters.add(FilterType.I_1977);
        filterCatalog.names.add("Amaro");
        filterCatalog.filters.add(FilterType.I_AMARO);
        filterCatalog.names.add("Brannan");
        filterCatalog.filters.add(FilterType.I_BRANNAN);
        filterCatalog.names.add("Earlybird");
        filterCatalog.filters.add(FilterType.I_EARLYBIRD);
        filterCatalog.names.add("Hefe");
        filterCatalog.filters.add(FilterType.I_HEFE);
        filterCatalog.names.add("Hudson");
        filterCatalog.filters.add(FilterType.I_HUDSON);
        filterCatalog.names.add("Inkwell");
        filterCatalog.filters.add(FilterType.I_INKWELL);
        filterCatalog.names.add("Lomo");
        filterCatalog.filters.add(FilterType.I_LOMO);
        filterCatalog.names.add("LordKelvin");
        filterCatalog.filters.add(FilterType.I_LORDKELVIN);
        filterCatalog.names.add("Nashville");
        filterCatalog.filters.add(FilterType.I_NASHVILLE);
        filterCatalog.names.add("Rise");
        filterCatalog.filters.add(FilterType.I_RISE);
        filterCatalog.names.add("Sierra");
        filterCatalog.filters.add(FilterType.I_SIERRA);
        filterCatalog.names.add("sutro");
        filterCatalog.filters.add(FilterType.I_SUTRO);
        filterCatalog.names.add("Toaster");
        filterCatalog.filters.add(FilterType.I_TOASTER);
        filterCatalog.names.add("Valencia");
        filterCatalog.filters.add(FilterType.I_VALENCIA);
        filterCatalog.names.add("Walden");
        filterCatalog.filters.add(FilterType.I_WALDEN);
        filterCatalog.names.add("Xproll");
        filterCatalog.filters.add(FilterType.I_XPROII);

        filterCatalog.names.add("Contrast");
        filterCatalog.filters.add(FilterType.CONTRAST);
        filterCatalog.names.add("Brightness");
        filterCatalog.filters.add(FilterType.BRIGHTNESS);
        filterCatalog.names.add("Sepia");
        filterCatalog.filters.add(FilterType.SEPIA);
        filterCatalog.names.add("Vignette");
        filterCatalog.filters.add(FilterType.VIGNETTE);

        filterCatalog.names.add("ToneCurve");
        filterCatalog.filters.add(FilterType.TONE_CURVE);
        filterCatalog.names.add("Lookup (Amatorka)");
        filterCatalog.filters.add(FilterType.LOOKUP_AMATORKA);

    }

    /**
     * Places a StickerView over the canvas and makes it the active sticker. A null bitmap means
     * the drawable id res is used; otherwise the bitmap is used and res is ignored.
     */
    public void addSticker(int res, Bitmap bitmap) {

        final StickerView stickerView = new StickerView(GFEditortoolAddToImageActivity.this);

        if (bitmap == null) {

            stickerView.setImageResource(res);
        } else {

            stickerView.setBitmap(bitmap);
        }

        // Only onEdit does anything. It moves edit mode to the sticker that was touched, so at
        // most one StickerView is in edit mode at a time.
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
            }

            @Override
            public void onEdit(StickerView stickerView) {

                // The previous sticker leaves edit mode before the new one enters it, and
                // activeSticker is reassigned in between.
                activeSticker.setInEdit(false);
                activeSticker = stickerView;
                stickerView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
            }
        });

        // MATCH_PARENT in both directions makes the sticker view cover the whole canvas, so it can
        // take touches anywhere on the canvas.
        canvasLayout.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Record the new StickerView; removals do not take entries out of this list.
        stickerViews.add(stickerView);

        // Same hand-over as in onEdit. Any sticker that was in edit mode is turned off before the
        // new one is turned on.
        if (activeSticker != null)

            activeSticker.setInEdit(false);

        activeSticker = stickerView;
        stickerView.setInEdit(true);

    }

    /**
     * Lists the files of one asset folder into stikerpath as folder-relative paths, such as
     * "stikerlist3/x.png" for a file x.png. An empty folder, a null listing or an IOException all
     * leave stikerpath empty.
     */
    public final void loadStickerAssets(String str) {

        // The new list object replaces the old one; clear then has nothing to remove.
        stikerpath = new ArrayList<>();
        stikerpath.clear();

        AssetManager assetManager = getResources().getAssets();
        String[] files = null;
        try {
            // AssetManager.list returns bare file names, so the folder prefix is added below to
            // make each entry openable with open().
            files = assetManager.list(str);
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    // Joins folder and file name with "/", the separator AssetManager paths use.
                    stikerpath.add(str + "/" + files[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 5 is the one the text button uses to start TextActivity. Only RESULT_OK adds a
     * sticker; data is not read, and the bitmap comes from the static TextActivity.textBitmap.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes fall through the switch with no action.
        switch (requestCode) {
            case 5:
                if (resultCode != RESULT_OK) {
                    break;
                }
                // A new StickerItemView receives the delete listener, so onDel can later remove it
                // when its id is tracked.
                stickerItemView = new StickerItemView(this, stickerItemListener);
                // Reads the text image from a static field on TextActivity rather than from the
                // result Intent.
                Bitmap bitmap = TextActivity.textBitmap;
                stickerItemView.setImageBitmap(bitmap);
                // A random int stands in as the view id; nothing checks it against ids already in
                // stickerIds.
                stikerid = new Random().nextInt();

                // x - 2x equals -x, so a negative id is flipped: -7 becomes -7 - (-14) = 7. For
                // Integer.MIN_VALUE the product wraps to 0, so the value stays negative.
                if (stikerid < 0) {
                    stikerid -= stikerid * 2;
                }

                // The view id is what hideAllControls later passes to findViewById to find this
                // sticker again.
                stickerItemView.setId(stikerid);

                // Track the id so onDel and hideAllControls can reach this sticker.
                stickerIds.add(stikerid);

                stickerItemView.setOnClickListener(new StickerClickListener(this));

                // Added with default layout params at the end of the canvas's child list, which
                // draws it above the earlier children.
                canvasLayout.addView(stickerItemView);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it always goes through the discard dialog.
        confirmDiscard();
    }

    /**
     * Asks before leaving. "Yes" finishes the activity with no save, and "No" only closes the
     * dialog, leaving every edit in place.
     */
    public void confirmDiscard() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to discard the changes?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // show() creates and displays the dialog in one step; the builder is not reused.
        builder.show();

    }


    /**
     * Every click first resets the five effect buttons and both labels, then acts on the id of the
     * clicked view. Ids not listed in the switch only get that reset.
     */
    @Override
    public void onClick(View v) {
        // Resolved here but not applied in the shown branches; both labels below get the primary
        // color.
        int unChcked = getResources().getColor(R.color.textColorPrimaryInverse);
        int chcked = getResources().getColor(R.color.colorPrimary);
        // A null color filter removes any tint from the icon.
        effectButton1.setColorFilter(null);
        effectButton2.setColorFilter(null);
        effectButton3.setColorFilter(null);
        effectButton4.setColorFilter(null);
        effectButton5.setColorFilter(null);
        overTextView.setTextColor(chcked);
        lightTextView.setTextColor(chcked);

        switch (v.getId()) {
            // Hides the asset grid before asking whether to discard, so the dialog shows over an
            // uncluttered canvas.
            case R.id.back:
                stickerGrid.setVisibility(View.GONE);
                this.confirmDiscard();
                break;

            case R.id.save:
                // Sticker controls are hidden before the canvas is drawn, so they do not end up in
                // sharedBitmap.
                hideAllControls();
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Image Processing...");
                progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
                progressDialog.show();

                // Static flags on the two crop screens; they are set here so that those screens
                // can react when they resume later.
                GFEditortoolCropActivity.finishOnResume = true;
                GFEditortoolFreeCropActivity.finishOnResume = true;
                // Takes the active StickerView out of edit mode for the same reason the
                // StickerItemView controls are hidden: to keep edit decorations out of the
                // snapshot.
                activeSticker.setInEdit(false);
                // The share screen shows the whole canvas: image, stickers and text.
                sharedBitmap = Bitmap.createBitmap(canvasLayout.getWidth(), canvasLayout.getHeight(), Bitmap.Config.ARGB_8888);
                // Drawing the layout into a Canvas backed by sharedBitmap renders it and every
                // child in child order. createBitmap throws if the layout has zero width or
                // height.
                canvasLayout.draw(new Canvas(sharedBitmap));
                // Saves the image of the GPU view with its current filter, separately from the
                // canvas snapshot. The listener runs after the write, and only then is the dialog
                // dismissed.
                gpuImageView.saveToPictures("GFeditor", "IMG_temp001.jpg", new GPUImageView.OnPictureSavedListener() {
                    @Override
                    public void onPictureSaved(Uri uri) {

                        progressDialog.dismiss();
                        // When interstitialAd.isLoaded() is true, interstitialAd.show() runs and this
                        // callback starts nothing; otherwise ShareActivity opens
                        // directly.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {

                            Intent intent = new Intent(GFEditortoolAddToImageActivity.this, ShareActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                break;
            // Opens or closes the filter strip. A new adapter is installed on every click, even
            // the one that closes the strip.
            case R.id.effect:

                stickerGrid.setVisibility(View.GONE);

                // filterIcons gives the strip its items, so the strip has 24 positions, matching
                // the 24 catalog entries.
                optionList.setAdapter(new FilterAdapter(GFEditortoolAddToImageActivity.this, filterIcons, new FilterAdapter.FilterSelectionCallback() {

                            @Override
                            public Void onItemSelected(int position) {

                                GPUImageFilter filter;
                                GFEditortoolAddToImageActivity activity = GFEditortoolAddToImageActivity.this;
                                // The position picks a catalog entry, and the switch below keys on
                                // that entry's ordinal. Reordering the FilterType constants
                                // therefore changes which filter a catalog entry produces, even
                                // though the catalog itself is unchanged.
                                FilterType filterType = filterCatalog.filters.get(position);

                                // cases follow the declaration order of FilterType
                                switch (filterType.ordinal()) {

                                    // A plain GPUImageFilter passes the image through unchanged.
                                    // Its class is distinct from every subclass, so applyFilter
                                    // treats it as a change.
                                    case 0:
                                        filter = new GPUImageFilter();
                                        break;

                                    case 1:
                                        // 4.0 is the contrast factor; values above 1.0 raise
                                        // contrast.
                                        filter = new GPUImageContrastFilter(4.0f);
                                        break;

                                    case 2:
                                        filter = new GPUImageGrayscaleFilter();
                                        break;

                                    case 3:
                                        // Sharpness is set after construction because this filter
                                        // is built with no arguments.
                                        GPUImageSharpenFilter sharpen = new GPUImageSharpenFilter();
                                        sharpen.setSharpness(4.0f);
                                        filter = sharpen;
                                        break;

                                    case 4:
                                        filter = new GPUImageSepiaToneFilter();
                                        break;

                                    case 5:
                                        filter = new GPUImageSobelEdgeDetectionFilter();
                                        break;

                                    case 6:
                                        GPUImage3x3ConvolutionFilter convolution = new GPUImage3x3ConvolutionFilter();
                                        // The nine values form a 3x3 matrix in row order: left
                                        // column negative, right column positive, middle row
                                        // weighted twice.
                                        convolution.setConvolutionKernel(new float[]{-1.0f, 0.0f, 1.0f, -2.0f, 0.0f, 2.0f, -1.0f, 0.0f, 1.0f});

                                        filter = convolution;
                                        break;

                                    // GPUImageFilterGroup applies its filters in list order:
                                    // contrast 1.2 first, then directional Sobel edges, then
                                    // grayscale on the result.
                                    case 7:
                                        LinkedList<GPUImageFilter> filters = new LinkedList<>();
                                        filters.add(new GPUImageContrastFilter(1.2f));
                                        filters.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
                                        filters.add(new GPUImageGrayscaleFilter());

                                        filter = new GPUImageFilterGroup(filters);
                                        break;

                                    case 8:
                                        filter = new GPUImageEmbossFilter();
                                        break;

                                    case 9:
                                        filter = new GPUImagePosterizeFilter();
                                        break;

                                    case 10:
                                        // GPUImage raises each channel to this power, so 4.0
                                        // darkens midtones strongly; a value of 1.0 would leave
                                        // them as they are.
                                        filter = new GPUImageGammaFilter(4.0f);
                                        break;

                                    case 11:
                                        // Adds 0.5 to each color channel, which lightens the whole
                                        // image.
                                        filter = new GPUImageBrightnessFilter(.5f);
                                        break;

                                    case 12:
                                        filter = new GPUImageColorInvertFilter();
                                        break;

                                    case 13:
                                        // Rotates hue by 90 degrees.
                                        filter = new GPUImageHueFilter(90.0f);
                                        break;

                                    case 14:
                                        filter = new GPUImagePixelationFilter();
                                        break;

                                    case 15:
                                        // A value of 1.0 here keeps saturation as it is in the
                                        // source.
                                        filter = new GPUImageSaturationFilter(1.0f);
                                        break;

                                    case 16:
                                        filter = new GPUImageExposureFilter(0.0f);
                                        break;

                                    case 17:
                                        // Shadows 0.0 and highlights 1.0 are the library's neutral
                                        // settings for this filter.
                                        filter = new GPUImageHighlightShadowFilter(0.0f, 1.0f);
                                        break;

                                    case 18:
                                        // Four floats, one per channel in RGBA order, passed as
                                        // the monochrome tint together with intensity 1.0.
                                        float[] rgb = new float[]{0.6f, 0.45f, 0.3f, 1.0f};
                                        filter = new GPUImageMonochromeFilter(1.0f, rgb);
                                        break;

                                    case 19:
                                        // Opacity 1.0 multiplies alpha by one, and RGB 1,1,1 below
                                        // multiplies each channel by one.
                                        filter = new GPUImageOpacityFilter(1.0f);
                                        break;

                                    case 20:
                                        filter = new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
                                        break;

                                    case 21:
                                        filter = new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
                                        break;

                                    case 22:
                                        PointF center = new PointF();
                                        center.x = 0.5f;
                                        center.y = 0.5f;
                                        // The center (0.5, 0.5) is the middle of the image in
                                        // normalized coordinates, the color is black, and the fade
                                        // begins at 0.3 and ends at 0.75 of the distance from the
                                        // center.
                                        filter = new GPUImageVignetteFilter(center, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
                                        break;

                                    case 23:
                                        filter = new GPUImageToneCurveFilter();
                                        break;

                                    // Cases 24 to 47 each build a blend filter of the given class
                                    // through GPUImageFilterTools, using the activity as context.
                                    case 24:
                                        filter = GPUImageFilterTools.createBlendFilter(activity, GPUImageColorBurnBlendFilter.class);
                                        break;
                                    case 25:
                                        filter = GPUImageFilterTools.createBlendFilter(activity, GPUImageColorDodgeBlendFilter.class);
                                        break;
                                    case 26:
                                        filter = GPUImageFilterTools.createBlendFilter(activity, GPUImageDarkenBlendFilter.class);
                                        break;
                                    case 27:
                                        filter = GPUImageFilterTools.createBlendFilter(activity, GPUImageDifferenceBlendFilter.class);
                                        break;
                                    case 28:
                                        filter = GPUImageFilterTools.createBlendFilter(activity, GPUImageDissolveBlendFilter.class);
                                        break;
                                    case 29:
                                        filter = GPUImageFilterTools.createBlendFilter(activity, GPUImageExclusionBlendFilter.class);
                                        break;
                                    case 30:
                                        filter = GPUImageFilterTools.createBlendFilter(activity, GPUImageSourceOverBlendFilter.class);
                                        break;
                                    case 31:
                                        filter = GPUImageFilterTools.createBlendFilter(activity, GPUImageHardLightBlendFilter.class);
                                        break;
                                    case 32:
                                        filter = GPUImageFilterTools.createBlendFilter(activity, GPUImageLightenBlendFilter.class);
                                        break;
                                    case 33:
                                        filter = GPUImageFilterTools.createBlendFilter(activity, GPUImageAddBlendFilter.class);
                                        break;
                                    case 34:
                                        filter = GPUImageFilterTools.createBlendFilter(activity, GPUImageDivideBlendFilter.class);
                                        break;
                                    case 35:
                                        filter = GPUImageFilterTools.createBlendFilter(activity, GPUImageMultiplyBlendFilter.class);
                                        break;
                                    case 36:
                                        filter = GPUImageFilterTools.createBlendFilter(activity, GPUImageOverlayBlendFilter.class);
                                        break;
                                    case 37:
                                        filter = GPUImageFilterTools.createBlendFilter(activity, GPUImageScreenBlendFilter.class);
                                        break;
                                    case 38:
                                        filter = GPUImageFilterTools.createBlendFilter(activity, GPUImageAlphaBlendFilter.class);
                                        break;
                                    case 39:
                                        filter = GPUImageFilterTools.createBlendFilter(activity, GPUImageColorBlendFilter.class);
                                        break;
                                    case 40:
                                        filter = GPUImageFilterTools.createBlendFilter(activity, GPUImageHueBlendFilter.class);
                                        break;
                                    case 41:
                                        filter = GPUImageFilterTools.createBlendFilter(activity, GPUImageSaturationBlendFilter.class);
                                        break;
                                    case 42:
                                        filter = GPUImageFilterTools.createBlendFilter(activity, GPUImageLuminosityBlendFilter.class);
                                        break;
                                    case 43:
                                        filter = GPUImageFilterTools.createBlendFilter(activity, GPUImageLinearBurnBlendFilter.class);
                                        break;
                                    case 44:
                                        filter = GPUImageFilterTools.createBlendFilter(activity, GPUImageSoftLightBlendFilter.class);
                                        break;
                                    case 45:
                                        filter = GPUImageFilterTools.createBlendFilter(activity, GPUImageSubtractBlendFilter.class);
                                        break;
                                    case 46:
                                        filter = GPUImageFilterTools.createBlendFilter(activity, GPUImageChromaKeyBlendFilter.class);
                                        break;
                                    case 47:
                                        filter = GPUImageFilterTools.createBlendFilter(activity, GPUImageNormalBlendFilter.class);
                                        break;

                                    case 48:
                                        filter = new GPUImageLookupFilter();
                                        ((GPUImageLookupFilter) filter).setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lookup_amatorka));
                                        break;

                                    // Cases 49 to 65 construct the project's own filter classes,
                                    // each taking the activity.
                                    case 49:
                                        filter = new ActivityFilterOne(activity);
                                        break;
                                    case 50:
                                        filter = new ActivityFilterTwo(activity);
                                        break;
                                    case 51:
                                        filter = new ActivityFilterThree(activity);
                                        break;
                                    case 52:
                                        filter = new ActivityFilterFour(activity);
                                        break;
                                    case 53:
                                        filter = new ActivityFilterFive(activity);
                                        break;
                                    case 54:
                                        filter = new ActivityFilterSix(activity);
                                        break;
                                    case 55:
                                        filter = new ActivityFilterSeven(activity);
                                        break;
                                    case 56:
                                        filter = new ActivityFilterEight(activity);
                                        break;
                                    case 57:
                                        filter = new ActivityFilterNine(activity);
                                        break;
                                    case 58:
                                        filter = new ActivityFilterTen(activity);
                                        break;
                                    case 59:
                                        filter = new ActivityFilterEleven(activity);
                                        break;
                                    case 60:
                                        filter = new ActivityFilterTwelve(activity);
                                        break;
                                    case 61:
                                        filter = new ActivityFilterThirteen(activity);
                                        break;
                                    case 62:
                                        filter = new ActivityFilterFourteen(activity);
                                        break;
                                    case 63:
                                        filter = new ActivityFilterFifteen(activity);
                                        break;
                                    case 64:
                                        filter = new ActivityFilterSixteen(activity);
                                        break;
                                    case 65:
                                        filter = new ActivityFilterSeventeen(activity);
                                        break;
                                    // Reached by any ordinal outside 0 to 65. The exception is
                                    // thrown inside the adapter callback, not caught here.
                                    default:
                                        throw new IllegalStateException("No filter of that type!");

                                }

                                // A new filter object is built on each tap, but applyFilter
                                // discards it when its class matches the current one.
                                applyFilter(filter);

                                return null;
                            }
                        }
                ));

                // Toggle example: first tap sets "EFFECT" and shows the strip, a second tap clears
                // it and hides the strip, and a tap on sticker2 in between switches activeMenu to
                // "STcK2" with its own adapter.
                if (!activeMenu.equals("EFFECT")) {
                    optionList.setVisibility(View.VISIBLE);
                    activeMenu = ("EFFECT");
                } else {
                    optionList.setVisibility(View.GONE);
                    activeMenu = ("");
                }
                break;


            // Request code 5 ties this launch to the case 5 branch in onActivityResult.
            case R.id.text:
                stickerGrid.setVisibility(View.GONE);
                Intent up = new Intent(GFEditortoolAddToImageActivity.this, TextActivity.class);
                startActivityForResult(up, 5);
                break;

            // Handled with no action beyond the button reset at the top of onClick.
            case R.id.over:
                break;

            case R.id.sticker:

                // Shows the asset grid every time, while the strip below toggles. The strip is not
                // given a new adapter here, so it keeps whichever adapter was set last.
                stickerGrid.setVisibility(View.VISIBLE);

                // Same toggle as the effect branch, under the key "STK".
                if (!activeMenu.equals("STK")) {
                    optionList.setVisibility(View.VISIBLE);
                    activeMenu = "STK";
                } else {
                    optionList.setVisibility(View.GONE);
                    activeMenu = "";
                }

                break;


            // Opens or closes a strip of the 20 drawable stickers and hides the asset grid.
            case R.id.sticker2:

                stickerGrid.setVisibility(View.GONE);

                // The same adapter class serves stickers; only the icon array and the callback
                // differ from the effect strip.
                optionList.setAdapter(new FilterAdapter(this, stikers, new FilterAdapter.FilterSelectionCallback() {
                    @Override
                    public Void onItemSelected(int i) {
                        // Passing null as the bitmap makes addSticker use the drawable id.
                        addSticker(stikers[i], null);
                        return null;
                    }
                }));

                // Same toggle as the effect branch, under the key "STcK2".
                if (!activeMenu.equals("STcK2")) {
                    optionList.setVisibility(View.VISIBLE);
                    activeMenu = ("STcK2");
                } else {
                    optionList.setVisibility(View.GONE);
                    activeMenu = ("");
                }

                break;
        }
    }

    /**
     * Turns pendingBitmap into a StickerItemView on the canvas. The id steps match the text branch
     * of onActivityResult, and the grid closes once the sticker is placed.
     */
    public final void addPendingSticker() {

        stickerItemView = new StickerItemView(this, stickerItemListener);
        Bitmap bitmap = pendingBitmap;

        stickerItemView.setImageBitmap(bitmap);
        // Same sign flip as in onActivityResult: a negative draw such as -42 becomes 42, and
        // Integer.MIN_VALUE stays negative.
        stikerid = new Random().nextInt();

        if (stikerid < 0) {
            stikerid -= stikerid * 2;
        }

        stickerItemView.setId(stikerid);

        stickerIds.add(stikerid);

        // Tapping a placed asset sticker shows its controls again after hideAllControls or save
        // has hidden them.
        stickerItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((StickerItemView) view).setControlItemsHidden(false);
            }
        });

        // Added with default layout params above the existing children, as the newest layer.
        canvasLayout.addView(stickerItemView);
        // Closes the grid so the new sticker is visible straight away.
        stickerGrid.setVisibility(View.GONE);
    }


    /**
     * Hides controls on every StickerItemView whose id is tracked. StickerViews from addSticker
     * are not affected.
     */
    public final void hideAllControls() {

        for (int i = 0; i < stickerIds.size(); i++) {

            // Looks up by id within the canvas subtree. If two children share an id, only the
            // first match is handled.
            View stickerView = canvasLayout.findViewById(stickerIds.get(i));

            // instanceof also rejects a null lookup result, so a tracked id with no matching view
            // is skipped rather than causing a failure.
            if (stickerView instanceof StickerItemView) {

                StickerItemView itemView = (StickerItemView) stickerView;

                itemView.setControlItemsHidden(true);
            }
        }

    }

    /**
     * applies the filter to the gpuImageView unless a filter of the same class is already set
     *
     * @param f the filter to apply
     */
    public void applyFilter(GPUImageFilter f) {

        // The first selection always applies because currentFilter starts null. After that, a
        // filter is applied only when its exact class differs: choosing Grayscale and then the
        // edge group applies both, while choosing Grayscale twice leaves the first instance in
        // place.
        if (currentFilter == null || (f != null && !currentFilter.getClass().equals(f.getClass()))) {

            currentFilter = f;

            // The new filter is set and a redraw requested straight away, so the preview updates
            // without waiting for another layout pass.
            gpuImageView.setFilter(currentFilter);
            gpuImageView.requestRender();
        }
    }


}
