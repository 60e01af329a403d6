/*
 * State enters through setImageBitmap; until it is called, drawing and editing do nothing.
 * onTouchEvent maps each finger position back to bitmap coordinates using the inverse of the fit
 * matrix that onDraw also uses. brush and floodErase then rewrite pixels of the mutable copy in
 * place. Undo and redo move whole bitmap snapshots between two stacks without copying them.
 */
package ixlerex.girlfriendphotoeditor.girlfriend.Erase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import editor.app.common.touch.TouchHandler;

/**
 * Eraser canvas. Keeps the original bitmap and an editable copy, drawn fitted and centred in the
 * view. Modes: 1 erase brush, 2 wand, 4 restore brush, 5 zoom (the view's own TouchHandler drags
 * and pinch-scales it; no pixel changes), anything else no editing. The brush point sits offset px
 * above the finger; each stroke or wand tap is one undo step.
 */
public class DrawingView extends View {

    public static final int MODE_ERASE = 1;
    public static final int MODE_WAND = 2;
    public static final int MODE_RESTORE = 4;
    public static final int MODE_ZOOM = 5;

    public Bitmap originalBitmap;
    public Bitmap bitmap;
    /**
     * mode starts at 0, which is not an editing mode, so until setMODE is called the view draws
     * but passes touches on.
     */
    public int mode;
    /**
     * radius is in view pixels and is divided by the fit scale before editing; threshold is
     * compared against 0–255 colour channels.
     */
    public int radius = 30;
    public int offset;
    public int threshold = 20;
    public boolean wandEnabled = true;
    public boolean touchEnabled = true;
    public boolean touching;
    /** Brush point in view coordinates. */
    public float brushX, brushY;
    /**
     * Each entry is a full ARGB_8888 bitmap and neither stack has a size limit, so every step
     * costs width × height × 4 bytes: 12 MB for a 2000 × 1500 image.
     */
    public ArrayList<Bitmap> undoStack = new ArrayList<>();
    public ArrayList<Bitmap> redoStack = new ArrayList<>();
    public Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Matrix matrix = new Matrix();
    public TouchHandler touchHandler = new TouchHandler();

    public DrawingView(Context context) {
        super(context);
        init();
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3);
        circlePaint.setColor(Color.RED);
    }

    /**
     * Keeps bitmap as the original and edits a mutable ARGB_8888 copy. History is cleared.
     */
    public void setImageBitmap(Bitmap bitmap) {
        originalBitmap = bitmap;
        // The copy is what gets edited, so the caller's bitmap stays untouched and serves as the
        // source for restore mode and reset.
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        undoStack.clear();
        redoStack.clear();
        requestLayout();
        invalidate();
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void enableWand(boolean enabled) {
        wandEnabled = enabled;
    }

    /**
     * false makes onTouchEvent return false, so touches pass on to the parent.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * Reports the bitmap's size when one is set, so a wrap_content view is the bitmap's size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // resolveSize uses the bitmap size under wrap_content, caps it at an AT_MOST limit, and
        // yields to an EXACTLY size from the parent.
        setMeasuredDimension(resolveSize(bitmap.getWidth(), widthMeasureSpec),
                resolveSize(bitmap.getHeight(), heightMeasureSpec));
    }

    /**
     * Scale of the bitmap in the view; 1 while the view has no size yet.
     */
    public final float getScale() {
        if (getWidth() == 0 || getHeight() == 0) {
            return 1;
        }
        // The smaller ratio fits the whole bitmap: a 1000 × 500 bitmap in a 400 × 400 view gets
        // min(0.4, 0.8) = 0.4 and shows at 400 × 200.
        return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    /**
     * Maps bitmap coordinates to view coordinates: fitted and centred.
     */
    public final Matrix updateMatrix() {
        float scale = getScale();
        matrix.setScale(scale, scale);
        if (getWidth() > 0 && getHeight() > 0) {
            // Half the leftover space goes on each side: in that example, (400 − 400) / 2 = 0
            // across and (400 − 200) / 2 = 100 down.
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                    (getHeight() - bitmap.getHeight() * scale) / 2);
        }
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, updateMatrix(), bitmapPaint);
        if (touching) {
            canvas.drawCircle(brushX, brushY, radius, circlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Zoom is checked first, so it works even with no bitmap. The parent delivers events in
        // this view's own coordinates with its translation and scale undone, so the brush mapping
        // below stays correct after zooming.
        if (touchEnabled && mode == MODE_ZOOM) {
            return touchHandler.onTouch(this, event);
        }
        boolean editing = mode == MODE_ERASE || mode == MODE_RESTORE || (mode == MODE_WAND && wandEnabled);
        if (!touchEnabled || bitmap == null || !editing) {
            return false;
        }
        // Keeping the previous brush point lets a move erase the whole segment since the last
        // event. On ACTION_DOWN that point is stale, which is why a down dabs only the new point.
        float lastX = brushX;
        float lastY = brushY;
        brushX = event.getX();
        // A negative offset puts the brush below the finger instead.
        brushY = event.getY() - offset;
        // Brush point in bitmap coordinates.
        Matrix inverse = new Matrix();
        updateMatrix().invert(inverse);
        float[] points = {lastX, lastY, brushX, brushY};
        inverse.mapPoints(points);
        // Converts the view-pixel radius to bitmap pixels so the erased area matches the drawn
        // circle: radius 30 at scale 0.4 covers 75 bitmap pixels.
        float brushRadius = radius / getScale();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (mode != MODE_WAND) {
                    // The snapshot is taken once per stroke, before the first dab, so one undo
                    // reverts the whole stroke.
                    saveStep();
                    brush(points[2], points[3], points[2], points[3], brushRadius);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode != MODE_WAND) {
                    brush(points[0], points[1], points[2], points[3], brushRadius);
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                // The wand acts where the finger lifts, so the point can be aimed first.
                if (mode == MODE_WAND) {
                    saveStep();
                    // The cast truncates toward zero, so a point just outside the left or top
                    // edge, such as −0.5, still lands on column or row 0.
                    floodErase((int) points[2], (int) points[3]);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Erases (or, in restore mode, paints the original back) every pixel within r of the segment
     * (x0,y0)-(x1,y1), all in bitmap coordinates.
     */
    public final void brush(float x0, float y0, float x1, float y1, float r) {
        // This is the stroke's bounding box, widened by r and clipped to the bitmap; the +1 makes
        // right and bottom exclusive bounds that still cover the last pixel.
        int left = Math.max(0, (int) Math.floor(Math.min(x0, x1) - r));
        int top = Math.max(0, (int) Math.floor(Math.min(y0, y1) - r));
        int right = Math.min(bitmap.getWidth(), (int) Math.ceil(Math.max(x0, x1) + r) + 1);
        int bottom = Math.min(bitmap.getHeight(), (int) Math.ceil(Math.max(y0, y1) + r) + 1);
        // The box is empty when the stroke lies wholly outside the bitmap, which would otherwise
        // give a zero or negative array size.
        if (left >= right || top >= bottom) {
            return;
        }
        int w = right - left;
        int h = bottom - top;
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, left, top, w, h);
        int[] source = null;
        if (mode == MODE_RESTORE) {
            source = new int[w * h];
            originalBitmap.getPixels(source, 0, w, left, top, w, h);
        }
        float dx = x1 - x0;
        float dy = y1 - y0;
        float length2 = dx * dx + dy * dy;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float px = left + x + 0.5f;
                float py = top + y + 0.5f;
                // Nearest point of the segment to the pixel centre.
                float t = length2 == 0 ? 0 : Math.max(0, Math.min(1, ((px - x0) * dx + (py - y0) * dy) / length2));
                float ex = x0 + t * dx - px;
                float ey = y0 + t * dy - py;
                if (ex * ex + ey * ey <= r * r) {
                    int i = y * w + x;
                    pixels[i] = source == null ? Color.TRANSPARENT : source[i];
                }
            }
        }
        bitmap.setPixels(pixels, 0, w, left, top, w, h);
    }

    /**
     * Clears the 4-connected region around (x,y) whose colours lie within threshold of the colour
     * at (x,y) on every channel. Uses an explicit stack, not recursion.
     */
    public final void floodErase(int x, int y) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return;
        }
        // Every pixel is marked seen when pushed and is pushed at most once, so a stack of w × h
        // entries never overflows.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The seed colour is read before anything is cleared, so every neighbour is compared with
        // the tapped colour rather than with transparent.
        int seed = pixels[y * w + x];
        boolean[] seen = new boolean[w * h];
        int[] stack = new int[w * h];
        int size = 0;
        stack[size++] = y * w + x;
        seen[y * w + x] = true;
        int[] next = new int[4];
        while (size > 0) {
            int i = stack[--size];
            pixels[i] = Color.TRANSPARENT;
            int px = i % w;
            int py = i / w;
            // −1 marks a neighbour across the edge; checking px keeps i − 1 and i + 1 from
            // wrapping onto the previous or next row.
            next[0] = px > 0 ? i - 1 : -1;
            next[1] = px < w - 1 ? i + 1 : -1;
            next[2] = py > 0 ? i - w : -1;
            next[3] = py < h - 1 ? i + w : -1;
            for (int n : next) {
                if (n >= 0 && !seen[n] && close(pixels[n], seed)) {
                    seen[n] = true;
                    stack[size++] = n;
                }
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * True when no channel (A, R, G, B) differs by more than threshold.
     */
    public final boolean close(int c1, int c2) {
        return Math.abs(Color.alpha(c1) - Color.alpha(c2)) <= threshold
                && Math.abs(Color.red(c1) - Color.red(c2)) <= threshold
                && Math.abs(Color.green(c1) - Color.green(c2)) <= threshold
                && Math.abs(Color.blue(c1) - Color.blue(c2)) <= threshold;
    }

    /**
     * Snapshot before an edit; a new edit drops the redo history.
     */
    public final void saveStep() {
        // A copy is required because the live bitmap keeps being edited in place.
        undoStack.add(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        redoStack.clear();
    }

    public void undo() {
        if (undoStack.isEmpty()) {
            return;
        }
        // No pixels are copied: the live bitmap moves onto the redo stack and the latest snapshot
        // becomes live, which redo mirrors.
        redoStack.add(bitmap);
        bitmap = undoStack.remove(undoStack.size() - 1);
        invalidate();
    }

    public void redo() {
        if (redoStack.isEmpty()) {
            return;
        }
        undoStack.add(bitmap);
        bitmap = redoStack.remove(redoStack.size() - 1);
        invalidate();
    }

    /**
     * Back to the original; history is cleared.
     */
    public void reset() {
        // Clearing history here means undo cannot return to edits made before the reset.
        bitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        undoStack.clear();
        redoStack.clear();
        invalidate();
    }

    /**
     * A copy of the edited pixels at bitmap size.
     */
    public Bitmap getFinalBitmap() {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
