/*
 * An image view that lets the user trace a freehand outline over the shown bitmap and then export
 * only the traced region. In draw mode, touches append points to one shared Path, and onDraw
 * paints it as a dashed white line; while a finger is inside the image it also shows a round 2x
 * magnifier, placed away from the finger. In crop mode, touches go to a TouchHandler instead.
 * setImageBitmap must run before any draw-mode touch or export, because it sets the source bitmap
 * and its size. getFinalBitmap uses the filled, blurred path as an alpha mask over the view's own
 * rendering.
 */
package ixlerex.girlfriendphotoeditor.girlfriend.View;

import androidx.appcompat.widget.AppCompatImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import editor.app.common.touch.TouchHandler;

public class GFEditortoolFreeCropImageView extends AppCompatImageView {

    public static final int CROP_MODE = 1;
    public static final int DRAW_MODE = 2;
    /**
     * Last touch position in view coordinates, kept even when outside the image; it is also the
     * point the magnifier enlarges.
     */
    public float downX;
    public float downY;
    /**
     * True only while a touch is inside the image bounds, and that is when onDraw shows the
     * magnifier.
     */
    public boolean isDrawing = false;
    public Paint dashPaint;
    /**
     * Set in setImageBitmap; these drive where the magnifier goes and how big it is.
     */
    public int bitmapWidth;
    public int bitmapHeight;
    public int mode = DRAW_MODE;
    public Paint borderPaint;
    public Path path;
    public TouchHandler zoomHandler;
    public Matrix matrix;
    /**
     * Where the magnifier circle is drawn, not where the finger is.
     */
    public PointF touchPoint;
    public Paint magnifierPaint;
    public Bitmap sourceBitmap;
    public Bitmap bitmapCopy;
    public Shader shader;
    public boolean isExporting = false;
    /**
     * Vertical shift applied to the touch bounds, the magnifier's y and the export's draw
     * position; touches above it are ignored.
     */
    public int offsetY = 0;

    public GFEditortoolFreeCropImageView(Context context) {
        super(context);
        setAdjustViewBounds(true);
        init(context);
    }

    public GFEditortoolFreeCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
        init(context);
    }

    public GFEditortoolFreeCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAdjustViewBounds(true);
        init(context);
    }

    /**
     * Draws the source bitmap unscaled at the origin, with the dashed path over it, into a
     * view-sized bitmap that serves as the magnifier's texture.
     */
    public Bitmap getCroppedBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        canvas.drawPath(path, dashPaint);
        return bitmap;
    }

    public final void init(Context context) {
        zoomHandler = new TouchHandler();
        float density = getResources().getDisplayMetrics().density;

        path = new Path();
        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        // Dashes 10 pixels on and 10 pixels off.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{10, 10, 10, 10}, 0));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(Color.WHITE);
        dashPaint.setStrokeWidth(4);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);

        matrix = new Matrix();
        touchPoint = new PointF();

        magnifierPaint = new Paint();
        magnifierPaint.setAntiAlias(true);
        magnifierPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Once the path is empty, getFinalBitmap returns the source bitmap unchanged.
     */
    public void clearPath() {
        path.reset();
        invalidate();
    }

    /**
     * isExporting is raised around draw() so onDraw leaves out the dashed path and magnifier,
     * giving just what the ImageView shows. The view must be laid out, since a zero width or
     * height makes createBitmap throw IllegalArgumentException.
     */
    public Bitmap getBitmap() {
        isExporting = true;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(),
                getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);

        isExporting = false;
        return bitmap;
    }

    public Bitmap getFinalBitmap() {

        if (path.isEmpty()) {
            // Returns the source bitmap object itself, not a copy.
            return sourceBitmap;
        }

        Bitmap bitmap = Bitmap.createBitmap(getWidth(),
                getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL));

        Bitmap bmsrc = null;

        if (path.isEmpty()) {
            bmsrc = bitmapCopy;
        } else {
            // The paint's default FILL style and the 5-pixel blur turn the outline into a
            // soft-edged alpha mask.
            canvas.drawPath(path, paint);
            // SRC_IN keeps the next drawing only where the mask has alpha, weighted by that alpha,
            // so everything outside the outline becomes transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            bmsrc = getBitmap();
        }
        canvas.drawBitmap(bmsrc, 0, offsetY, paint);
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isExporting) {
            canvas.drawPath(path, dashPaint);

            if (isDrawing) {
                // A fresh shader is built each frame, so the magnifier reflects the path as it
                // grows.
                shader = new BitmapShader(getCroppedBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                matrix.reset();
                // Scaling about the touch point keeps that point fixed, and the translate then
                // moves it to touchPoint. With a touch at (100,200) and touchPoint (300,80), pixel
                // (110,200) goes to (120,200) and then to (320,80), so 10 pixels become 20.
                matrix.postScale(2, 2, downX, downY);
                matrix.postTranslate(touchPoint.x - downX, touchPoint.y - downY);

                magnifierPaint.setShader(shader);
                magnifierPaint.getShader().setLocalMatrix(matrix);

                // The radius uses integer division, so a 1000-pixel-wide bitmap gives a 200-pixel
                // lens and a 12-pixel centre ring.
                canvas.drawCircle(touchPoint.x, touchPoint.y, bitmapWidth / 5, borderPaint);
                canvas.drawCircle(touchPoint.x, touchPoint.y, bitmapWidth / 5, magnifierPaint);
                canvas.drawCircle(touchPoint.x, touchPoint.y, bitmapWidth / 80, borderPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // In crop mode every event goes to the zoom handler and the path is left alone.
        if (mode == CROP_MODE) {
            zoomHandler.onTouch(this, event);
            return true;
        }

        downX = event.getX();
        downY = event.getY();

        // The drawable bounds are the bitmap size with offsetY added on both axes.
        float w = sourceBitmap.getWidth() + offsetY;
        float h = sourceBitmap.getHeight() + offsetY;

        // Place the magnifier on the side opposite to the touch point
        if (event.getX() <= bitmapWidth / 2)
            touchPoint.x = bitmapWidth / 2 + bitmapWidth / 5;

        else if (event.getX() > bitmapWidth / 2)
            touchPoint.x = bitmapWidth / 5;


        // The y threshold is half of three fifths of the height. For a height of 1000 it is 300: a
        // touch at y 250 puts the lens at 300 plus the radius, and a lower touch puts it one
        // radius from the top. For a width of 1000, a touch at x 300 puts it at x 700.
        if (event.getY() <= (bitmapHeight * 3 / 5) / 2)
            touchPoint.y = (bitmapHeight * 3 / 5) / 2 + bitmapWidth / 5;

        else if (event.getY() > (bitmapHeight * 3 / 5) / 2)
            touchPoint.y = bitmapWidth / 5;

        touchPoint.y += offsetY;

        Log.e("TAG0", "Value of F2 : " + downX + " Value of Bitmap : " + w);
        Log.e("TAG0", "Value of F3 : " + downY + " Value of Bitmap : " + h);

        // The touch is still consumed, so nothing under the view receives it.
        if (downY < offsetY)
            return true;

        // The action is not masked, so multi-touch pointer actions fall to the default branch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (downX < w && downY < h && downX > 0 && downY > 0) {
                    isDrawing = true;
                    // A new stroke is joined by a line to the end of the existing path, so
                    // separate touches form one outline.
                    if (!path.isEmpty()) {
                        path.lineTo(this.downX, this.downY);
                    } else {
                        path.moveTo(this.downX, this.downY);
                    }
                    invalidate();
                    return true;
                }

            // A down event outside the bounds falls through to here, which clears isDrawing and
            // returns true.
            case MotionEvent.ACTION_MOVE:
                if (downX < w && downY < h && downX > 0 && downY > 0) {
                    isDrawing = true;
                    if (path.isEmpty()) {
                        // On the first point, moveTo followed by lineTo to the same spot adds a
                        // zero-length segment.
                        path.moveTo(this.downX, this.downY);
                    }
                    path.lineTo(this.downX, this.downY);
                } else {
                    isDrawing = false;
                }
                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
                // Lifting the finger hides the magnifier but keeps the path.
                isDrawing = false;
                invalidate();
                return true;

            default:
                invalidate();
                return true;
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.sourceBitmap = bitmap;
        // A null bitmap throws NullPointerException here. The copy is a mutable ARGB_8888 bitmap.
        bitmapCopy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
    }

    /**
     * Any value other than CROP_MODE behaves as draw mode, because onTouchEvent only tests for
     * CROP_MODE.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
