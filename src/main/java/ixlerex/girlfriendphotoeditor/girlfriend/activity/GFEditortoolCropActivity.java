/*
 * Lets the user choose a crop frame over the image passed in the "uri" extra, writes the crop to
 * shared storage and opens GFEditortoolFreeCropActivity with the result. onCreate reads the extra,
 * wires the buttons to clickListener, loads the image into cropView through a LoadRequest, and
 * only then looks up the icon and label views. On Done, a chain of callbacks runs: cropAsync
 * reports to cropCallback, which gets a MediaStore target from saveImage and calls saveAsync,
 * which reports to saveCallback. saveFormat is shared by the circle mode buttons, the save step
 * and the file name, so it must be set before Done.
 */
package ixlerex.girlfriendphotoeditor.girlfriend.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.CropRequest;
import com.isseiaoki.simplecropview.LoadRequest;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.isseiaoki.simplecropview.util.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import ixlerex.girlfriendphotoeditor.girlfriend.R;

/**
 * Crop screen for the image passed as the "uri" extra. Each mode button changes the crop frame and
 * is highlighted. Done shows a blocking progress dialog and starts the crop with cropCallback.
 */
public class GFEditortoolCropActivity extends AppCompatActivity {

    public CropImageView cropView;
    public Uri sourceUri;
    public ProgressDialog progressDialog;
    public ImageView fitImageIcon;
    public ImageView ratio1x1Icon;
    public ImageView ratio3x4Icon;
    public ImageView ratio4x3Icon;
    public ImageView ratio9x16Icon;
    public ImageView ratio16x9Icon;
    public ImageView customIcon;
    public ImageView freeIcon;
    public ImageView circleIcon;
    public ImageView circleAsSquareIcon;
    public TextView fitImageLabel;
    public TextView ratio1x1Label;
    public TextView ratio3x4Label;
    public TextView ratio4x3Label;
    public TextView ratio9x16Label;
    public TextView ratio16x9Label;
    public TextView customLabel;
    public TextView freeLabel;
    public TextView circleLabel;
    public TextView circleAsSquareLabel;
    /**
     * Static flag that onCreate resets to false; when it is true, onResume closes this screen as
     * soon as it comes back to the front.
     */
    public static boolean finishOnResume;
    /**
     * Rebuilt from scratch on every saveImage call; being static, it keeps the most recently
     * generated file name for the whole class.
     */
    public static StringBuilder fileNameBuilder;

    /**
     * Clears the tint and text color of all ten mode buttons, then marks only the one whose id
     * matches. The icon and label fields must already be set by onCreate, or the first
     * setColorFilter call throws. Both colors resolve to the same resource, so the only visible
     * difference is the color filter on the chosen icon.
     */
    public static void highlightSelectedButton(GFEditortoolCropActivity activity, int id) {
        int selectedColor = activity.getResources().getColor(R.color.black);
        int normalColor = activity.getResources().getColor(R.color.black);
        activity.fitImageIcon.setColorFilter(null);
        activity.ratio1x1Icon.setColorFilter(null);
        activity.ratio3x4Icon.setColorFilter(null);
        activity.ratio4x3Icon.setColorFilter(null);
        activity.ratio9x16Icon.setColorFilter(null);
        activity.ratio16x9Icon.setColorFilter(null);
        activity.customIcon.setColorFilter(null);
        activity.freeIcon.setColorFilter(null);
        activity.circleIcon.setColorFilter(null);
        activity.circleAsSquareIcon.setColorFilter(null);
        activity.fitImageLabel.setTextColor(normalColor);
        activity.ratio1x1Label.setTextColor(normalColor);
        activity.ratio3x4Label.setTextColor(normalColor);
        activity.ratio4x3Label.setTextColor(normalColor);
        activity.ratio9x16Label.setTextColor(normalColor);
        activity.ratio16x9Label.setTextColor(normalColor);
        activity.customLabel.setTextColor(normalColor);
        activity.freeLabel.setTextColor(normalColor);
        activity.circleLabel.setTextColor(normalColor);
        activity.circleAsSquareLabel.setTextColor(normalColor);
        // Ids with no case here, such as Done or the rotate buttons, leave every mode button in
        // the cleared state set above.
        switch (id) {
            case R.id.buttonFitImage:
                activity.fitImageIcon.setColorFilter(selectedColor);
                activity.fitImageLabel.setTextColor(selectedColor);
                break;
            case R.id.button1_1:
                activity.ratio1x1Icon.setColorFilter(selectedColor);
                activity.ratio1x1Label.setTextColor(selectedColor);
                break;
            case R.id.button3_4:
                activity.ratio3x4Icon.setColorFilter(selectedColor);
                activity.ratio3x4Label.setTextColor(selectedColor);
                break;
            case R.id.button4_3:
                activity.ratio4x3Icon.setColorFilter(selectedColor);
                activity.ratio4x3Label.setTextColor(selectedColor);
                break;
            case R.id.button9_16:
                activity.ratio9x16Icon.setColorFilter(selectedColor);
                activity.ratio9x16Label.setTextColor(selectedColor);
                break;
            case R.id.button16_9:
                activity.ratio16x9Icon.setColorFilter(selectedColor);
                activity.ratio16x9Label.setTextColor(selectedColor);
                break;
            case R.id.buttonCustom:
                activity.customIcon.setColorFilter(selectedColor);
                activity.customLabel.setTextColor(selectedColor);
                break;
            case R.id.buttonFree:
                activity.freeIcon.setColorFilter(selectedColor);
                activity.freeLabel.setTextColor(selectedColor);
                break;
            case R.id.buttonCircle:
                activity.circleIcon.setColorFilter(selectedColor);
                activity.circleLabel.setTextColor(selectedColor);
                break;
            case R.id.buttonShowCircleButCropAsSquare:
                activity.circleAsSquareIcon.setColorFilter(selectedColor);
                activity.circleAsSquareLabel.setTextColor(selectedColor);
                break;
        }
    }

    /**
     * Single listener shared by every button that setupClickListeners registers. It refreshes the
     * highlight first and then acts on the same view id.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Runs for every click, so pressing Done or a rotate button also removes the current
            // mode highlight.
            highlightSelectedButton(GFEditortoolCropActivity.this, v.getId());
            switch (v.getId()) {
                case R.id.buttonDone: {
                    // The dialog was made non-cancelable in onCreate. In the code shown, only
                    // saveCallback.onSuccess dismisses it.
                    progressDialog.show();
                    // Apply the requested output size, then crop asynchronously
                    CropRequest cropRequest = cropView.crop(sourceUri);
                    int outputWidth = cropRequest.outputWidth;
                    // Only a positive width is applied; a zero value leaves the view's own output
                    // width in place. The same rule holds for the height below.
                    if (outputWidth > 0) {
                        cropRequest.cropImageView.setOutputWidth(outputWidth);
                    }
                    int outputHeight = cropRequest.outputHeight;
                    if (outputHeight > 0) {
                        cropRequest.cropImageView.setOutputHeight(outputHeight);
                    }
                    // The maximum size is passed on whether or not the exact width or height was
                    // set.
                    cropRequest.cropImageView.setOutputMaxSize(cropRequest.outputMaxWidth, cropRequest.outputMaxHeight);
                    // The crop result comes back in cropCallback, not here; this call only starts
                    // the work.
                    cropRequest.cropImageView.cropAsync(cropRequest.sourceUri, cropCallback);
                    break;
                }
                case R.id.buttonFitImage:
                    cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;
                case R.id.button1_1:
                    cropView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;
                case R.id.button3_4:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case R.id.button4_3:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                case R.id.button9_16:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;
                case R.id.button16_9:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;
                case R.id.buttonCustom:
                    // Fixes the frame at a 7:5 width to height ratio, so a frame 700 pixels wide
                    // is 500 pixels tall.
                    cropView.setCustomRatio(7, 5);
                    break;
                case R.id.buttonFree:
                    cropView.setCropMode(CropImageView.CropMode.FREE);
                    break;
                case R.id.buttonCircle:
                    // The circle modes select PNG. cropCallback and saveImage read saveFormat only
                    // after Done, so this choice takes effect on the next crop.
                    saveFormat = Bitmap.CompressFormat.PNG;
                    cropView.setCropMode(CropImageView.CropMode.CIRCLE);
                    break;
                case R.id.buttonShowCircleButCropAsSquare:
                    saveFormat = Bitmap.CompressFormat.PNG;
                    cropView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
                    break;
                case R.id.buttonRotateLeft:
                    // Turns the loaded image a quarter turn to the left; the crop frame is applied
                    // to the rotated image.
                    cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                case R.id.buttonRotateRight:
                    cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
            }
        }
    };
    /**
     * Compression format for the saved crop. It decides both the encoder set in cropCallback and
     * the extension and MIME type that saveImage writes.
     */
    public Bitmap.CompressFormat saveFormat = Bitmap.CompressFormat.PNG;

    /**
     * Receives the cropped bitmap from cropAsync and passes it on to the save step.
     */
    public final CropCallback cropCallback = new CropCallback() {

        @Override
        public void onSuccess(Bitmap cropped) {
            cropView.setCompressFormat(saveFormat);
            // saveImage runs first, creating the MediaStore row. saveAsync then writes the cropped
            // bitmap into that Uri and reports to saveCallback.
            cropView.saveAsync(saveImage(), cropped, saveCallback);
        }

        @Override
        public void onError(Throwable e) {
        }

    };
    /**
     * Left null, so onCreate's load takes the frame scale branch instead of a fixed starting
     * rectangle.
     */
    public RectF initialFrame = null;
    /**
     * Passed to loadAsync in onCreate. On failure it only shows a toast, and the screen stays
     * open.
     */
    public final LoadCallback loadCallback = new LoadCallback() {

        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(Throwable e) {
            Toast.makeText(GFEditortoolCropActivity.this, "Something Wrong ", Toast.LENGTH_SHORT).show();
        }

    };
    /**
     * On success it dismisses the progress dialog and forwards the saved Uri under the same "uri"
     * key this activity reads. The code shown does not finish this activity here.
     */
    public final SaveCallback saveCallback = new SaveCallback() {

        @Override
        public void onSuccess(Uri savedUri) {
            progressDialog.dismiss();
            Intent intent = new Intent(GFEditortoolCropActivity.this, GFEditortoolFreeCropActivity.class);
            intent.putExtra("uri", savedUri);
            startActivity(intent);
        }

        @Override
        public void onError(Throwable e) {
        }

    };

    /**
     * Static accessor that returns the dialog field of the given activity.
     */
    public static ProgressDialog getProgressDialog(GFEditortoolCropActivity activity) {
        return activity.progressDialog;
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.gfeditortoolactivity_crop);
            // Cleared on every creation, so a flag left set from an earlier instance does not
            // close this one on its first resume.
            finishOnResume = false;
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            // If the intent carries no extras bundle, this throws; the catch below then shows a
            // toast and backs out.
            sourceUri = (Uri) extras.get("uri");
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait...");
            // Blocks the back key from closing the dialog while the crop and save are still
            // running.
            progressDialog.setCancelable(false);
            // Must run before the load below, because it is what assigns cropView.
            setupClickListeners();
            // Load the source image; without an initial frame the default frame scale is used
            LoadRequest loadRequest = cropView.load(sourceUri);
            loadRequest.initialFrameRect = initialFrame;
            // With initialFrame null, the request's initial frame scale is applied to the view
            // instead.
            if (loadRequest.initialFrameRect == null) {
                loadRequest.cropImageView.setInitialFrameScale(loadRequest.initialFrameScale);
            }
            // Decoding runs asynchronously; failures arrive in loadCallback's onError.
            loadRequest.cropImageView.loadAsync(loadRequest.sourceUri, loadRequest.useThumbnail, loadRequest.initialFrameRect, loadCallback);
            // These lookups run after the listeners are set. Clicks are delivered only after
            // onCreate returns, so highlightSelectedButton finds them assigned.
            fitImageIcon = (ImageView) findViewById(R.id.ivButtonFitImage);
            ratio1x1Icon = (ImageView) findViewById(R.id.ivbutton1_1);
            ratio3x4Icon = (ImageView) findViewById(R.id.ivbutton3_4);
            ratio4x3Icon = (ImageView) findViewById(R.id.ivbutton4_3);
            ratio9x16Icon = (ImageView) findViewById(R.id.ivbutton9_16);
            ratio16x9Icon = (ImageView) findViewById(R.id.ivbutton16_9);
            customIcon = (ImageView) findViewById(R.id.ivButtonCustom);
            freeIcon = (ImageView) findViewById(R.id.ivButtonFree);
            circleIcon = (ImageView) findViewById(R.id.ivButtonCircle);
            circleAsSquareIcon = (ImageView) findViewById(R.id.ivButtonShowCirleButAsSquare);
            fitImageLabel = (TextView) findViewById(R.id.tvButtonFitImage);
            ratio1x1Label = (TextView) findViewById(R.id.tvbutton1_1);
            ratio3x4Label = (TextView) findViewById(R.id.tvbutton3_4);
            ratio4x3Label = (TextView) findViewById(R.id.tvbutton4_3);
            ratio9x16Label = (TextView) findViewById(R.id.tvbutton9_16);
            ratio16x9Label = (TextView) findViewById(R.id.tvbutton16_9);
            customLabel = (TextView) findViewById(R.id.tvButtonCustom);
            freeLabel = (TextView) findViewById(R.id.tvButtonFree);
            circleLabel = (TextView) findViewById(R.id.tvButtonCircle);
            circleAsSquareLabel = (TextView) findViewById(R.id.tvButtonShowCirleButAsSquare);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(GFEditortoolCropActivity.this, "Something Wrong ", Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
    }

    /**
     * Picks a file path, inserts a MediaStore image row that points at it, and returns the row's
     * content Uri, or whatever insert returns. The name is "gfs" plus the time as yyyyMMdd_HHmmss
     * plus the extension, for example gfs<yyyyMMdd_HHmmss>.png for PNG.
     */
    public Uri saveImage() {
        Uri saveUri = null;
        Bitmap.CompressFormat format = saveFormat;
        long now = System.currentTimeMillis();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String dateStr = dateFormat.format(new Date(now));
        File dir = Environment.getExternalStorageDirectory();
        File tmpDir = null;
        // The Gfeditor folder is used only when the storage root is writable.
        if (dir.canWrite()) {
            tmpDir = new File(dir.getPath() + "/Gfeditor");
            tmpDir.deleteOnExit();
        }
        String dirPath = "";
        String fileFullPath = "";
        // If the root or the folder is not writable, dirPath stays empty and the full path becomes
        // "/" followed by the file name.
        if (tmpDir != null) {
            if (!tmpDir.exists()) {
                tmpDir.mkdirs();
            }
            if (tmpDir.canWrite()) {
                dirPath = tmpDir.getPath();
            }
        }
        fileNameBuilder = new StringBuilder();
        fileNameBuilder.append("gfs");
        fileNameBuilder.append(dateStr);
        fileNameBuilder.append(".");
        fileNameBuilder.append(getFormatExtension(format));
        String fileName = fileNameBuilder.toString();

        fileFullPath = dirPath + "/" + fileName;
        File saveFile = new File(fileFullPath);
        saveFile.deleteOnExit();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, dateStr);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        // Gives "image/png" or "image/jpeg", matching the extension from getFormatExtension.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + getFormatExtension(format));
        values.put(MediaStore.MediaColumns.DATA, fileFullPath);

        // MediaStore date columns hold seconds, so the milliseconds are divided by 1000; 12,345 ms
        // becomes 12 s.
        long dateSeconds = now / 1000;
        values.put(MediaStore.Images.Media.DATE_ADDED, dateSeconds);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, dateSeconds);
        // SIZE is set only if a file already exists at this path, because saveAsync writes the
        // bitmap after this insert.
        if (saveFile.exists())
            values.put(MediaStore.Images.Media.SIZE, saveFile.length());
        ContentResolver resolver = getContentResolver();
        saveUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (Logger.enabled)
            Log.i("SimpleCropView", "SaveUri = " + saveUri);
        return saveUri;

    }

    /**
     * Maps JPEG to "jpeg" and any other format to "png". The result feeds both the file name and
     * the MIME type.
     */
    public static String getFormatExtension(Bitmap.CompressFormat format) {
        String ext;
        switch (format) {
            case JPEG:
                ext = "jpeg";
                break;
            default:
                ext = "png";
                break;
        }
        return ext;
    }

    @Override
    public void onDestroy() {
        // Resets the static loaded flag of GFEditortoolMainActivity when this screen is destroyed.
        // onResume resets it too.
        GFEditortoolMainActivity.loaded = false;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GFEditortoolMainActivity.loaded = false;
        // Closes the screen when it returns to the front if finishOnResume was set since onCreate.
        if (finishOnResume)
            finish();
    }

    /**
     * Assigns cropView and attaches clickListener to the thirteen buttons: Done, the mode buttons
     * and the two rotate buttons. onCreate calls it before loading, because the load needs
     * cropView.
     */
    public final void setupClickListeners() {
        cropView = (CropImageView) findViewById(R.id.cropImageView);
        findViewById(R.id.buttonDone).setOnClickListener(clickListener);
        findViewById(R.id.buttonFitImage).setOnClickListener(clickListener);
        findViewById(R.id.button1_1).setOnClickListener(clickListener);
        findViewById(R.id.button3_4).setOnClickListener(clickListener);
        findViewById(R.id.button4_3).setOnClickListener(clickListener);
        findViewById(R.id.button9_16).setOnClickListener(clickListener);
        findViewById(R.id.button16_9).setOnClickListener(clickListener);
        findViewById(R.id.buttonFree).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(clickListener);
        findViewById(R.id.buttonCustom).setOnClickListener(clickListener);
        findViewById(R.id.buttonCircle).setOnClickListener(clickListener);
        findViewById(R.id.buttonShowCircleButCropAsSquare).setOnClickListener(clickListener);
    }
}
