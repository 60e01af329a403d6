/*
 * Copies progress unchanged into the wand threshold and redraws. The threshold is a per-channel
 * limit, so progress 20 lets the wand spread to pixels whose A, R, G and B each lie within 20 of
 * the tapped pixel.
 */
package editor.app.ui;

import android.widget.SeekBar;

import ixlerex.girlfriendphotoeditor.girlfriend.EraseActivity;

/**
 * The auto eraser's colour threshold.
 */
public class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
    public EraseActivity activity;

    public ThresholdSeekListener(EraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.drawingView.setThreshold(progress);
        activity.drawingView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
