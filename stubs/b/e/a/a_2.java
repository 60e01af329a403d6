// Stand-in for the SimpleCropView library's crop request (not served here): the settings the crop
// screen reads and hands back to CropImageView's crop call.
package b.e.a;

import android.net.Uri;

import com.isseiaoki.simplecropview.CropImageView;

public class a_2 {
    /** The view that crops. */
    public CropImageView a;
    /** The source image's uri. */
    public Uri b;
    /** Output width and height; 0 keeps the frame's size. */
    public int c, d;
    /** Output max width and height; 0 is unbounded. */
    public int e, f;

    public a_2(CropImageView view, Uri uri) {
        a = view;
        b = uri;
    }
}
