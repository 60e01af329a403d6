/*
 * A single matrix holds the sticker's position, scale and rotation. Drawing, the border, handle
 * positions and hit tests all come from mapping the bitmap's corners, or a touch point, through
 * that matrix or its inverse. Each gesture picks its mode on ACTION_DOWN from where it lands,
 * checking the delete handle, then the scale/rotate handle, then the sticker body. Later moves
 * change the matrix only in DRAG or SCALE_ROTATE mode.
 */
package photo.editor.tools.editing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Full-size overlay drawing one sticker under a matrix. In edit mode it shows a border, a delete
 * handle (top-left) and a scale/rotate handle (bottom-right). Touches outside the sticker pass on.
 */
public class StickerView extends View {

    public static final int NONE = 0;
    public static final int DRAG = 1;
    public static final int SCALE_ROTATE = 2;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    public Bitmap bitmap;
    public Matrix matrix = new Matrix();
    /** Matrix at the start of a scale/rotate gesture. */
    public Matrix startMatrix = new Matrix();
    public boolean inEdit;
    public OperationListener operationListener;
    public int touchMode = NONE;
    public float lastX, lastY;
    /**
     * These are captured on ACTION_DOWN on the scale/rotate handle: the sticker centre at that
     * moment, and the touch's distance and angle from it.
     */
    public float centerX, centerY, startDistance, startAngle;
    public float handleRadius;
    public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        super(context);
        // Handles are 12 dp in radius, which is 36 px at density 3.0, and the touch target is
        // twice that.
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.WHITE);
        iconPaint.setStyle(Paint.Style.STROKE);
        iconPaint.setStrokeWidth(handleRadius / 5);
        iconPaint.setColor(Color.WHITE);
    }

    /**
     * Draws the drawable resource into a bitmap, so non-bitmap drawables work as well.
     */
    public void setImageResource(int resId) {
        Drawable drawable = getContext().getDrawable(resId);
        // Drawables with no intrinsic size, such as colour drawables, report −1, so a 200 × 200
        // bitmap is used instead.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 200;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 200;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        setBitmap(bitmap);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // center does nothing before the view has a width; onSizeChanged centres the sticker on
        // the first layout instead.
        center();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Places the sticker in the middle of the view, once the view has a size.
     */
    public final void center() {
        if (bitmap != null && getWidth() > 0) {
            // setTranslate replaces the whole matrix, dropping any scale or rotation: a 200 × 200
            // sticker in a 1080 × 1920 view lands at (440, 860).
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first sizing recentres, so later size changes keep the sticker where the user
        // put it.
        if (oldw == 0) {
            center();
        }
    }

    /**
     * The sticker's four corners in view coordinates: top-left, top-right, bottom-right,
     * bottom-left.
     */
    public final float[] corners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!inEdit) {
            return;
        }
        float[] p = corners();
        Path border = new Path();
        border.moveTo(p[0], p[1]);
        border.lineTo(p[2], p[3]);
        border.lineTo(p[4], p[5]);
        border.lineTo(p[6], p[7]);
        border.close();
        canvas.drawPath(border, borderPaint);
        float r = handleRadius;
        float c = r / 2;
        // Delete handle: red circle with a white cross.
        handlePaint.setColor(Color.RED);
        canvas.drawCircle(p[0], p[1], r, handlePaint);
        canvas.drawLine(p[0] - c, p[1] - c, p[0] + c, p[1] + c, iconPaint);
        canvas.drawLine(p[0] - c, p[1] + c, p[0] + c, p[1] - c, iconPaint);
        // Scale/rotate handle: blue circle with a white ring.
        handlePaint.setColor(Color.BLUE);
        canvas.drawCircle(p[4], p[5], r, handlePaint);
        canvas.drawCircle(p[4], p[5], c, iconPaint);
    }

    public final boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= handleRadius * 2;
    }

    /**
     * True when (x, y) lies on the sticker itself.
     */
    public final boolean inside(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Testing in bitmap coordinates makes the hit area follow a rotated sticker's turned
        // outline rather than its upright bounding box.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                // The delete handle is tested first, so on a sticker small enough for both handles
                // to overlap, delete wins.
                if (inEdit && near(x, y, p[0], p[1])) {
                    ((ViewGroup) getParent()).removeView(this);
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (inEdit && near(x, y, p[4], p[5])) {
                    touchMode = SCALE_ROTATE;
                    startMatrix.set(matrix);
                    // The midpoint of opposite corners is the sticker's centre whatever the scale
                    // or rotation.
                    centerX = (p[0] + p[4]) / 2;
                    centerY = (p[1] + p[5]) / 2;
                    startDistance = (float) Math.hypot(x - centerX, y - centerY);
                    startAngle = angle(x, y);
                    return true;
                }
                if (inside(x, y)) {
                    touchMode = DRAG;
                    lastX = x;
                    lastY = y;
                    if (operationListener != null) {
                        operationListener.onEdit(this);
                    }
                    return true;
                }
                // Returning false on a down outside the sticker means this view gets no more
                // events from that gesture, so they reach views beneath it.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (touchMode == SCALE_ROTATE && startDistance > 0) {
                    // Each move rebuilds from startMatrix, so rounding does not build up. A handle
                    // starting 100 px from the centre at 45° and moved to 150 px at 135° yields
                    // the start matrix scaled by 1.5 and turned 90° about the centre.
                    float scale = (float) Math.hypot(x - centerX, y - centerY) / startDistance;
                    matrix.set(startMatrix);
                    matrix.postScale(scale, scale, centerX, centerY);
                    // When atan2 wraps past 180°, the difference jumps by 360°, which is the same
                    // rotation, so the sticker does not jump.
                    matrix.postRotate(angle(x, y) - startAngle, centerX, centerY);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                return true;
        }
        return true;
    }

    /**
     * Angle in degrees of (x, y) around the gesture centre.
     */
    public final float angle(float x, float y) {
        // Screen y grows downward, so positive angles run clockwise, the same direction postRotate
        // turns on screen.
        return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }
}
