// Stand-in for the SimpleCropView library's CropImageView (not served here): a working replacement that
// loads an image from a uri, rotates it, crops the centred frame of the chosen mode and saves a bitmap.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.isseiaoki.simplecropview.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the loaded image fitted in the view with the crop frame outlined. All work runs synchronously
 * on the calling thread; callbacks are called before the method returns.
 */
public class CropImageView extends View {

    private static final String TAG = "SimpleCropView";

    /** Crop modes. CUSTOM is the ratio set by {@link #setCustomRatio(int, int)}; CIRCLE_SQUARE shows a circle and crops its square. */
    public enum CropMode { FIT_IMAGE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, FREE, CIRCLE, CIRCLE_SQUARE, CUSTOM }

    /** Rotations, clockwise and anticlockwise. */
    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    /** The loaded image with the rotations applied; null until a load succeeds. */
    private Bitmap image;
    private CropMode mode = CropMode.FIT_IMAGE;
    private int customX = 1, customY = 1;
    private float frameScale = 1f;
    /** Frame given to the load, in image pixels; dropped when the mode changes or the image rotates. */
    private RectF initialFrame;
    private int outputWidth, outputHeight, outputMaxWidth, outputMaxHeight;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setCropMode(CropMode cropMode) {
        mode = cropMode;
        initialFrame = null;
        invalidate();
    }

    /** Custom frame ratio ratioX:ratioY. */
    public void setCustomRatio(int ratioX, int ratioY) {
        if (ratioX <= 0 || ratioY <= 0) {
            throw new IllegalArgumentException("Ratio must be positive: " + ratioX + ":" + ratioY);
        }
        customX = ratioX;
        customY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    /** Rotates the loaded image by the given quarter turn. */
    public void rotateImage(RotateDegrees rotation) {
        if (image != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation.degrees);
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        }
        initialFrame = null;
        invalidate();
    }

    /** Starts a load request for uri, run by {@link #loadAsync(Uri, boolean, RectF, LoadCallback)}. */
    public LoadRequest load(Uri uri) {
        return new LoadRequest(this, uri);
    }

    /** Fraction (0..1] of the largest frame that the crop frame takes. */
    public void setInitialFrameScale(float scale) {
        frameScale = Math.max(0.01f, Math.min(1f, scale));
        invalidate();
    }

    /**
     * Loads the image at uri. frame, when not null, is the initial frame in image pixels. The full image
     * is decoded whether or not a thumbnail is asked for.
     */
    public void loadAsync(Uri uri, boolean useThumbnail, RectF frame, LoadCallback callback) {
        // Decoding runs on the calling thread, unlike SimpleCropView, whose loadAsync works in the
        // background and calls back on the main thread.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap decoded = BitmapFactory.decodeStream(in);
            if (decoded == null) {
                throw new IOException("Cannot decode " + uri);
            }
            image = decoded;
            initialFrame = frame == null ? null : new RectF(frame);
        } catch (Exception | OutOfMemoryError e) {
            if (Logger.enabled) Log.e(TAG, "Load failed", e);
            if (callback != null) callback.onError(e);
            return;
        }
        invalidate();
        if (callback != null) callback.onSuccess();
    }

    /** Starts a crop request for uri, run by {@link #cropAsync(Uri, CropCallback)}. */
    public CropRequest crop(Uri uri) {
        return new CropRequest(this, uri);
    }

    public void setOutputWidth(int width) {
        outputWidth = width;
    }

    public void setOutputHeight(int height) {
        outputHeight = height;
    }

    /** Output max size; 0 leaves that side unbounded. */
    public void setOutputMaxSize(int maxWidth, int maxHeight) {
        outputMaxWidth = maxWidth;
        outputMaxHeight = maxHeight;
    }

    /** Crops the loaded image (sourceUri names it; it is not read again) and hands the result to callback. */
    public void cropAsync(Uri sourceUri, CropCallback callback) {
        Bitmap result;
        // The crop also runs on the calling thread, while the library's cropAsync crops in the
        // background and calls back on the main thread.
        try {
            if (image == null) {
                throw new IllegalStateException("No image loaded");
            }
            result = scaleToOutput(cropFrame(image));
        } catch (Exception | OutOfMemoryError e) {
            if (Logger.enabled) Log.e(TAG, "Crop failed", e);
            callback.onError(e);
            return;
        }
        callback.onSuccess(result);
    }

    public void setCompressFormat(Bitmap.CompressFormat format) {
        compressFormat = format;
    }

    /** Saves bitmap in the compress format (quality 100) to saveUri, then calls callback.onSuccess(saveUri), or onError. */
    public void saveAsync(Uri saveUri, Bitmap bitmap, SaveCallback callback) {
        try {
            if (saveUri == null || bitmap == null) {
                throw new IllegalArgumentException("Nothing to save, or no uri to save to");
            }
            try (OutputStream out = getContext().getContentResolver().openOutputStream(saveUri)) {
                if (out == null || !bitmap.compress(compressFormat, 100, out)) {
                    throw new IOException("Cannot write " + saveUri);
                }
            }
        } catch (Exception e) {
            if (Logger.enabled) Log.e(TAG, "Save failed", e);
            callback.onError(e);
            return;
        }
        callback.onSuccess(saveUri);
    }

    /** Width over height of the mode's frame, for an image of the given size. */
    private float ratio(int width, int height) {
        switch (mode) {
            case SQUARE:
            case CIRCLE:
            case CIRCLE_SQUARE:
                return 1f;
            case RATIO_3_4:
                return 3f / 4f;
            case RATIO_4_3:
                return 4f / 3f;
            case RATIO_9_16:
                return 9f / 16f;
            case RATIO_16_9:
                return 16f / 9f;
            case CUSTOM:
                return customX / (float) customY;
            // FREE gives a fixed whole-image frame here, while in the library it is a frame the
            // user can resize to any ratio.
            default: // FIT_IMAGE and FREE take the whole image
                return width / (float) height;
        }
    }

    /** The crop frame in image pixels: the largest centred frame of the mode's ratio, times the frame scale. */
    private RectF frame(int width, int height) {
        if (initialFrame != null) {
            RectF given = new RectF(initialFrame);
            if (given.intersect(0, 0, width, height)) return given;
        }
        float ratio = ratio(width, height);
        float frameW = width, frameH = height;
        if (width / (float) height > ratio) {
            frameW = height * ratio;
        } else {
            frameH = width / ratio;
        }
        frameW *= frameScale;
        frameH *= frameScale;
        float left = (width - frameW) / 2f, top = (height - frameH) / 2f;
        return new RectF(left, top, left + frameW, top + frameH);
    }

    private Bitmap cropFrame(Bitmap src) {
        RectF frame = frame(src.getWidth(), src.getHeight());
        int x = Math.max(0, Math.round(frame.left)), y = Math.max(0, Math.round(frame.top));
        int w = Math.max(1, Math.min(src.getWidth() - x, Math.round(frame.width())));
        int ht = Math.max(1, Math.min(src.getHeight() - y, Math.round(frame.height())));
        Bitmap cropped = Bitmap.createBitmap(src, x, y, w, ht);
        if (mode != CropMode.CIRCLE) return cropped;
        // Only the inscribed circle is drawn; the rest stays transparent.
        Bitmap round = Bitmap.createBitmap(w, ht, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(round).drawOval(new RectF(0, 0, w, ht), paint);
        return round;
    }

    /** Scales to the output size when one is set, else down to the max size when one is set. */
    private Bitmap scaleToOutput(Bitmap src) {
        int w = src.getWidth(), ht = src.getHeight();
        int outW = outputWidth, outH = outputHeight;
        if (outW > 0 || outH > 0) {
            if (outW <= 0) outW = Math.round(w * outH / (float) ht);
            if (outH <= 0) outH = Math.round(ht * outW / (float) w);
        } else if (outputMaxWidth > 0 || outputMaxHeight > 0) {
            float scale = 1f;
            if (outputMaxWidth > 0) scale = Math.min(scale, outputMaxWidth / (float) w);
            if (outputMaxHeight > 0) scale = Math.min(scale, outputMaxHeight / (float) ht);
            outW = Math.round(w * scale);
            outH = Math.round(ht * scale);
        } else {
            return src;
        }
        outW = Math.max(1, outW);
        outH = Math.max(1, outH);
        return outW == w && outH == ht ? src : Bitmap.createScaledBitmap(src, outW, outH, true);
    }

    /**
     * The frame is drawn but cannot be dragged or resized, because this view has no touch
     * handling, unlike the library's, where the user moves the frame.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null) return;
        int iw = image.getWidth(), ih = image.getHeight();
        float availW = getWidth() - getPaddingLeft() - getPaddingRight();
        float availH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (availW <= 0 || availH <= 0) return;
        float scale = Math.min(availW / iw, availH / ih);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(getPaddingLeft() + (availW - iw * scale) / 2f, getPaddingTop() + (availH - ih * scale) / 2f);
        canvas.drawBitmap(image, matrix, bitmapPaint);

        RectF shown = new RectF(0, 0, iw, ih);
        RectF frame = frame(iw, ih);
        matrix.mapRect(shown);
        matrix.mapRect(frame);
        // Dim the image outside the frame, then outline the frame.
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(shown, Path.Direction.CW);
        if (mode == CropMode.CIRCLE || mode == CropMode.CIRCLE_SQUARE) outside.addOval(frame, Path.Direction.CW);
        else outside.addRect(frame, Path.Direction.CW);
        framePaint.setStyle(Paint.Style.FILL);
        framePaint.setColor(0x99000000);
        canvas.drawPath(outside, framePaint);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        if (mode == CropMode.CIRCLE || mode == CropMode.CIRCLE_SQUARE) canvas.drawOval(frame, framePaint);
        else canvas.drawRect(frame, framePaint);
    }
}
