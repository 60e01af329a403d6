/*
 * Gives press feedback through alpha alone: ACTION_DOWN drops the view to 0.5, and either
 * ACTION_UP or ACTION_CANCEL puts it back to 1, so a gesture taken over by a scrolling parent does
 * not leave the view dimmed.
 */
package app.view.touch.effect;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback: the view is half transparent while pressed. Returns false, so clicks still fire.
 */
public class TouchEffectListener implements View.OnTouchListener {

    public Context context;

    public TouchEffectListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                break;
        }
        return false;
    }
}
