/*
 * Sends every progress change, whether from the user or from code, to the eraser's drawing view
 * and redraws it.
 */
package editor.app.ui;

import android.widget.SeekBar;

import ixlerex.girlfriendphotoeditor.girlfriend.EraseActivity;

/**
 * The offset bars hold offset + 300.
 */
public class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
    public EraseActivity activity;

    public OffsetSeekListener(EraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 300 gives offset 0 and progress 0 gives −300; a positive offset puts the brush
        // above the finger.
        activity.drawingView.setOffset(progress - 300);
        activity.drawingView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
