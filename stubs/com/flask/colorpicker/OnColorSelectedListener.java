// Stand-in for the flask ColorPicker library's colour-selected listener (not served here).
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
