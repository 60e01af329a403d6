// Stand-in for the flask ColorPicker library's ColorPickerDialogBuilder (not served here): a working
// replacement that puts a ColorPickerView into an AlertDialog.
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;

/**
 * Public fields and a public constructor stand in for the library's fluent builder, which is
 * started with its static with(context) method.
 */
public class ColorPickerDialogBuilder {
    /** The dialog builder (title and buttons are set on it). */
    public final AlertDialog.Builder builder;
    public final ColorPickerView colorPickerView;
    /** initialColor[0] is the one shown selected (null keeps the view's own). */
    public final Integer[] initialColor = new Integer[1];

    public ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        colorPickerView = new ColorPickerView(context);
    }

    /** Builds the dialog with the picker in it, set to the initial colour. */
    public AlertDialog build() {
        if (initialColor[0] != null) colorPickerView.setInitialColor(initialColor[0]);
        builder.setView(colorPickerView);
        return builder.create();
    }

    /** The positive button's listener: hands the picker's selected colour to a ColorPickerClickListener. */
    public static class PositiveButtonListener implements DialogInterface.OnClickListener {
        private final ColorPickerDialogBuilder builder;
        private final ColorPickerClickListener listener;

        public PositiveButtonListener(ColorPickerDialogBuilder builder, ColorPickerClickListener listener) {
            this.builder = builder;
            this.listener = listener;
        }

        /** Passes the selected colour, and the picker's colours (that one), on. */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            int color = builder.colorPickerView.getSelectedColor();
            listener.onClick(dialog, color, new Integer[]{color});
        }
    }
}
