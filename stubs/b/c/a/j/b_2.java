// Stand-in for the flask ColorPicker library's dialog button listener (not served here): hands the
// picker's selected colour to a ColorPickerClickListener.
package b.c.a.j;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

public class b_2 implements DialogInterface.OnClickListener {
    private final ColorPickerDialogBuilder builder;
    private final ColorPickerClickListener listener;

    public b_2(ColorPickerDialogBuilder builder, ColorPickerClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    /** Passes the selected colour, and the picker's colours (that one), on. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        int color = builder.c.getSelectedColor();
        listener.onClick(dialog, color, new Integer[]{color});
    }
}
