/*
 * Holds the one callback a sticker uses to ask its owner to remove it.
 */
package photo.editor.tools.stickers;

/**
 * Callbacks of StickerItemView.
 */
public class StickerItemEvents {

    public interface StickerItemListener {
        void onDel(StickerItemView view);
    }
}
