// Stand-in for the flask ColorPicker library's renderer factory (not served here): the renderer of a
// wheel type.
package com.flask.colorpicker.renderer;

import com.flask.colorpicker.ColorPickerView;

public class ColorWheelRendererBuilder {
    public static ColorWheelRenderer getRenderer(ColorPickerView.WHEEL_TYPE wheelType) {
        return new ColorWheelRenderer(wheelType);
    }
}
