/*
 * Reads the bitmap from GFEditortoolAddToImageActivity's static field at run time and names the
 * file with the current time in milliseconds. Only after the write attempt does it set
 * ShareFileInfo.savedFile and post the progress-bar change to the activity's handler.
 */
package editor.app.ui;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import editor.app.ui.storage.ShareFileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ixlerex.girlfriendphotoeditor.girlfriend.ShareActivity;
import ixlerex.girlfriendphotoeditor.girlfriend.activity.GFEditortoolAddToImageActivity;

/**
 * Runs on a worker thread: saves the result as JPEG into PhotoEditorGFV1 (the album's folder),
 * records the file in ShareFileInfo, then hides the share screen's progress bar.
 */
public class ShareRunnable implements Runnable {
    public ShareActivity activity;

    public ShareRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoEditorGFV1");
        // mkdirs returns false when the folder already exists, and the result is ignored. If the
        // folder is still missing, the stream constructor throws a FileNotFoundException, which
        // the IOException catch takes.
        folder.mkdirs();
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            GFEditortoolAddToImageActivity.sharedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ShareFileInfo.savedFile = file;
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.progressBar.setVisibility(View.GONE);
            }
        });
    }
}
