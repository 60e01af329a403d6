// Stand-in for the GPUImage library's GPUImageView, which draws with OpenGL ES, which cannot run here:
// shows the image it is given, keeps its filter, and saves the shown image as JPEG. The build leaves the
// library's own GPUImageView out (scripts/android-resources.sh).
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An ImageView here, whereas GPUImage's view is a FrameLayout that holds a GL surface.
 */
public class GPUImageView extends ImageView {

    public interface OnPictureSavedListener {
        void onPictureSaved(Uri uri);
    }

    private Bitmap image;
    private GPUImageFilter filter;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        setImageBitmap(bitmap);
    }

    /** Keeps the filter; nothing is rendered with it here. */
    public void setFilter(GPUImageFilter gpuFilter) {
        filter = gpuFilter;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public void requestRender() {
        invalidate();
    }

    /**
     * Writes the shown image as JPEG to external storage's folder/fileName, then calls the listener on
     * the main thread. When there is no image or the write fails, it logs and does not call back.
     */
    @SuppressWarnings("deprecation")
    public void saveToPictures(String folder, String fileName, OnPictureSavedListener listener) {
        // The file goes under the storage root, not its Pictures folder as in GPUImage, and it
        // holds the unfiltered image.
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + fileName);
        try {
            if (image == null) throw new IOException("No image to save");
            File dir = file.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot make " + dir);
            try (OutputStream out = new FileOutputStream(file)) {
                if (!image.compress(Bitmap.CompressFormat.JPEG, 100, out)) throw new IOException("Cannot write " + file);
            }
        } catch (IOException e) {
            Log.e("GPUImageView", "Save failed", e);
            return;
        }
        Uri uri = Uri.fromFile(file);
        new Handler(Looper.getMainLooper()).post(() -> listener.onPictureSaved(uri));
    }
}
