/*
 * A draggable sticker made of an ImageView with a border and a round red control with a white
 * cross on it. A click on that control calls the listener's onDel and does nothing else, so
 * removal is up to the owner. setControlItemsHidden turns the control and the border off and on
 * together. onTouchEvent handles drags itself, measuring in raw screen coordinates from where the
 * finger went down, and only gesture that stayed within the touch slop becomes a click.
 */
package photo.editor.tools.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A movable image with a delete control in its top-left corner. Dragging moves the view; a tap
 * without movement reaches its click listener.
 */
public class StickerItemView extends FrameLayout {

    public StickerItemEvents.StickerItemListener listener;
    public ImageView imageView;
    public View deleteControl;
    public GradientDrawable border;
    /**
     * These hold the finger's raw position and the view's translation at ACTION_DOWN. Every later
     * MOVE is measured against them, not against the previous event.
     */
    public float downX, downY, startTranslationX, startTranslationY;
    public boolean moved;
    /**
     * This is the platform's scaled slop, in pixels, that a finger must pass before a press turns
     * into a drag.
     */
    public int touchSlop;

    public StickerItemView(Context context, StickerItemEvents.StickerItemListener listener) {
        super(context);
        this.listener = listener;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        int controlSize = (int) (24 * density);

        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        // The image sits half a control in, so the control straddles its corner.
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // With a 24 dp control at density 2, the control is 48 px and these margins are 24 px. The
        // control's centre, at (24, 24), then sits on the image's top-left corner.
        imageParams.setMargins(controlSize / 2, controlSize / 2, controlSize / 2, controlSize / 2);
        addView(imageView, imageParams);

        border = new GradientDrawable();
        border.setColor(Color.TRANSPARENT);
        border.setStroke((int) (2 * density), Color.WHITE);
        // The border drawable is kept in a field so that setControlItemsHidden can put it back
        // after setting the background to null.
        imageView.setBackground(border);

        deleteControl = new View(context) {
            public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                // Everything is scaled from the control's width. At 48 px, r is 24, so the circle
                // fills the square, the stroke is 6 px and c is 12. The cross then runs from (12,
                // 12) to (36, 36).
                float r = getWidth() / 2f;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.RED);
                canvas.drawCircle(r, r, r, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(r / 4);
                paint.setColor(Color.WHITE);
                float c = r / 2;
                canvas.drawLine(r - c, r - c, r + c, r + c, paint);
                canvas.drawLine(r - c, r + c, r + c, r - c, paint);
            }
        };
        deleteControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the owner is told; the sticker does not detach itself. After the owner
                // removes it, the listener can still be called again.
                StickerItemView.this.listener.onDel(StickerItemView.this);
            }
        });
        // The control is added after the image, so it is drawn on top of the image and gets
        // touches first.
        addView(deleteControl, new LayoutParams(controlSize, controlSize, Gravity.TOP | Gravity.START));
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Hides or shows the delete control and the border.
     */
    public void setControlItemsHidden(boolean hidden) {
        deleteControl.setVisibility(hidden ? View.GONE : View.VISIBLE);
        // Removing the background also removes the border, which is why the same drawable instance
        // is stored and reused.
        imageView.setBackground(hidden ? null : border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates, since the view moves under the finger.
        float dx = event.getRawX() - downX;
        // dx and dy are computed for every event. On ACTION_DOWN they use the previous gesture's
        // origin, and that case ignores them.
        float dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, with a slop of 8 px, a move of (6, 6) has length of about 8.49 and
                // starts the drag. A move of (5, 5), about 7.07, does not. Once moved is set, it
                // stays true until the next DOWN.
                if (!moved && Math.hypot(dx, dy) > touchSlop) {
                    moved = true;
                }
                if (moved) {
                    // The translation is the start position plus the whole offset, including the
                    // part inside the slop. So the sticker jumps to stay under the finger rather
                    // than lagging behind it.
                    setTranslationX(startTranslationX + dx);
                    setTranslationY(startTranslationY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // The click happens only here, so StickerClickListener runs only for taps,
                    // never at the end of a drag.
                    performClick();
                }
                break;
        }
        // Every event is consumed, including DOWN. Without that, no MOVE or UP would arrive.
        return true;
    }
}
