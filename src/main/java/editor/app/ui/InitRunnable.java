/*
 * The static sourceBitmap is read when run executes, not at construction, so the eraser receives
 * whatever bitmap that field holds at that moment.
 */
package editor.app.ui;

import ixlerex.girlfriendphotoeditor.girlfriend.EraseActivity;
import ixlerex.girlfriendphotoeditor.girlfriend.activity.GFEditortoolFreeCropActivity;

/**
 * Posted once the eraser's layout is laid out: hands it the image to erase.
 */
public class InitRunnable implements Runnable {
    public EraseActivity activity;

    public InitRunnable(EraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setBitmap(GFEditortoolFreeCropActivity.sourceBitmap);
    }
}
