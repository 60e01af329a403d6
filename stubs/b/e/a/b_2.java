// Stand-in for the SimpleCropView library's load request (not served here): the settings the crop
// screen reads and hands back to CropImageView's load call.
package b.e.a;

import android.graphics.RectF;
import android.net.Uri;

import com.isseiaoki.simplecropview.CropImageView;

public class b_2 {
    /** Initial frame scale. */
    public float a = 1f;
    /** Initial frame in image pixels; null for the centred frame. */
    public RectF b;
    /** Use-thumbnail flag. */
    public boolean c;
    /** The view that loads. */
    public CropImageView d;
    /** The image to load. */
    public Uri e;

    public b_2(CropImageView view, Uri uri) {
        d = view;
        e = uri;
    }
}
