/*
 * Moves and scales the view it is attached to, keeping gesture state in fields between events.
 * ACTION_DOWN anchors a drag at screen coordinates, and a second finger switches to pinch mode,
 * recording the spacing and scale at that moment. Lifting one of two fingers returns to dragging
 * through rebase. onTouch always returns true, so the view's own onTouchEvent and click handling
 * never run.
 */
package editor.app.common.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the touched view (translation), two fingers pinch-scale it.
 */
public class TouchHandler implements View.OnTouchListener {

    public float lastX, lastY;
    public float startSpacing, startScale;
    public boolean pinching;
    /** Set when a finger of a pinch lifts: the next move only re-anchors the drag. */
    public boolean rebase;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw (screen) coordinates, since the view moves under the finger.
                lastX = event.getRawX();
                lastY = event.getRawY();
                pinching = false;
                rebase = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger leaves the pinch measured
                // between the first two.
                if (event.getPointerCount() == 2) {
                    startSpacing = spacing(view, event);
                    startScale = view.getScaleX();
                    pinching = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching) {
                    if (event.getPointerCount() >= 2 && startSpacing > 0) {
                        // Scale is relative to the gesture start: at scale 1.0 with 200 px
                        // spacing, fingers moved to 300 px apart give 1.5.
                        float scale = startScale * spacing(view, event) / startSpacing;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else if (rebase) {
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    rebase = false;
                } else {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // During ACTION_POINTER_UP the count still includes the lifting finger, so 2 means
                // one finger stays down.
                if (event.getPointerCount() == 2) {
                    pinching = false;
                    rebase = true;
                }
                break;
        }
        return true;
    }

    /**
     * Distance between the first two fingers in the parent's units: event coordinates are local
     * to the view, so they are multiplied by its current scale.
     */
    public final float spacing(View view, MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy) * view.getScaleX();
    }
}
