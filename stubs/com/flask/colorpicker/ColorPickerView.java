// Stand-in for the flask ColorPicker library's ColorPickerView (not served here): a working replacement,
// a ring of colour swatches laid out by its renderer; tapping a swatch selects its colour.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.renderer.ColorWheelRenderer;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {

    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    private ColorWheelRenderer renderer = new ColorWheelRenderer(WHEEL_TYPE.FLOWER);
    private int density = 12;
    private int selectedColor = Color.WHITE;
    private final List<OnColorSelectedListener> listeners = new ArrayList<>();

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(ColorWheelRenderer wheelRenderer) {
        renderer = wheelRenderer;
        invalidate();
    }

    /** Number of swatches. */
    public void setDensity(int swatches) {
        density = Math.max(1, swatches);
        invalidate();
    }

    /** Adds a listener told of each colour the user selects. */
    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        invalidate();
    }

    /** Square: as wide as allowed (300dp when unbounded), and as high. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Math.round(300 * getResources().getDisplayMetrics().density)
                : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int k = 0; k < density; k++) {
            int color = renderer.color(k, density);
            renderer.draw(canvas, renderer.swatch(k, density, getWidth(), getHeight()), color, color == selectedColor);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift picks a colour here, while the library's picker follows the finger while
        // it is down and tells listeners when it is lifted.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) return true;
        for (int k = 0; k < density; k++) {
            float[] swatch = renderer.swatch(k, density, getWidth(), getHeight());
            // A tap outside every swatch selects nothing, whereas the library picks the swatch
            // nearest the touch.
            if (Math.hypot(event.getX() - swatch[0], event.getY() - swatch[1]) <= swatch[2]) {
                selectedColor = renderer.color(k, density);
                for (OnColorSelectedListener listener : listeners) listener.onColorSelected(selectedColor);
                invalidate();
                break;
            }
        }
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
