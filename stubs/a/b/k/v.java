// Stand-in for the flask ColorPicker library's renderer factory (not served here): the renderer of a
// wheel type.
package a.b.k;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.renderer.ColorWheelRenderer;

public class v {
    public static ColorWheelRenderer a(ColorPickerView.WHEEL_TYPE type) {
        return new ColorWheelRenderer(type);
    }
}
