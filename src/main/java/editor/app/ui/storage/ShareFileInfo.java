/*
 * Set by ShareRunnable after each save, replacing the previous file; null until the first save.
 */
package editor.app.ui.storage;

import java.io.File;

/**
 * The file the share screen saved, which its buttons send.
 */
public class ShareFileInfo {
    public static File savedFile;
}
