// Stand-in for the flask ColorPicker library's ColorPickerDialogBuilder (not served here): a working
// replacement that puts a ColorPickerView into an AlertDialog.
package com.flask.colorpicker.builder;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;

public class ColorPickerDialogBuilder {
    /** The dialog builder (title and buttons are set on it). */
    public final AlertDialog.Builder a_5;
    /** The picker view. */
    public final ColorPickerView c;
    /** The initial colours; n[0] is the one shown selected (null keeps the view's own). */
    public final Integer[] n = new Integer[1];

    public ColorPickerDialogBuilder(Context context) {
        a_5 = new AlertDialog.Builder(context);
        c = new ColorPickerView(context);
    }

    /** Builds the dialog with the picker in it, set to the initial colour. */
    public AlertDialog a() {
        if (n[0] != null) c.setInitialColor(n[0]);
        a_5.setView(c);
        return a_5.create();
    }
}
