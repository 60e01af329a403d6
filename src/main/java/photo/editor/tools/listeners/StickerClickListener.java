/*
 * Lets only one sticker show its controls at a time. The listener holds the editing activity and
 * asks the activity's static helper to hide every sticker's controls. It then casts the tapped
 * view and reveals that one view's controls.
 */
package photo.editor.tools.listeners;

import android.view.View;

import ixlerex.girlfriendphotoeditor.girlfriend.activity.GFEditortoolAddToImageActivity;
import photo.editor.tools.stickers.StickerItemView;

/**
 * A tap on a text sticker hides every sticker's controls, then shows the tapped one's.
 */
public class StickerClickListener implements View.OnClickListener {
    public GFEditortoolAddToImageActivity activity;

    public StickerClickListener(GFEditortoolAddToImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This must come before the reveal on the next line, because the hide also covers the
        // tapped sticker. The cast below means the listener may only be set on StickerItemView
        // instances.
        GFEditortoolAddToImageActivity.hideStickerControls(activity);
        ((StickerItemView) view).setControlItemsHidden(false);
    }
}
