// Stand-in for the flask ColorPicker library's ColorWheelRenderer (not served here): lays out and draws
// the swatches, evenly spaced hues on a ring; FLOWER draws touching petals, CIRCLE small dots.
package com.flask.colorpicker.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.flask.colorpicker.ColorPickerView;

public class ColorWheelRenderer {
    private final ColorPickerView.WHEEL_TYPE type;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorWheelRenderer(ColorPickerView.WHEEL_TYPE type) {
        this.type = type;
    }

    /** Swatch index of count in a width x height area: {centre x, centre y, radius}. */
    public float[] swatch(int index, int count, int width, int height) {
        float size = Math.min(width, height) / 2f * 0.95f;
        if (count == 1) return new float[]{width / 2f, height / 2f, size};
        double sin = Math.sin(Math.PI / count);
        float ring = (float) (size / (1 + sin));
        float radius = (float) (ring * sin) * (type == ColorPickerView.WHEEL_TYPE.FLOWER ? 0.95f : 0.5f);
        double angle = 2 * Math.PI * index / count - Math.PI / 2;
        return new float[]{width / 2f + ring * (float) Math.cos(angle), height / 2f + ring * (float) Math.sin(angle), radius};
    }

    /** The hue of swatch index of count, fully saturated and bright. */
    public int color(int index, int count) {
        // Only fully saturated hues on one ring; the library's wheel also fades toward white
        // nearer its centre.
        return Color.HSVToColor(new float[]{360f * index / count, 1f, 1f});
    }

    public void draw(Canvas canvas, float[] swatch, int color, boolean selected) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(swatch[0], swatch[1], swatch[2], paint);
        if (selected) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(swatch[2] / 6f);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(swatch[0], swatch[1], swatch[2] * 0.8f, paint);
        }
    }
}
