/*
 * Sends every progress change to the eraser's brush radius and redraws, so the guide circle
 * resizes.
 */
package editor.app.ui;

import android.widget.SeekBar;

import ixlerex.girlfriendphotoeditor.girlfriend.EraseActivity;

/**
 * The added 10 keeps the radius at 10 or more.
 */
public class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener {
    public EraseActivity activity;

    public RadiusSeekListener(EraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives radius 10 and progress 40 gives 50, both in view pixels; DrawingView
        // divides this by its fit scale to get bitmap pixels.
        activity.drawingView.setRadius(progress + 10);
        activity.drawingView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
