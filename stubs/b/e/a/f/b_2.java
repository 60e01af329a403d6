// Stand-in for the SimpleCropView library's crop callback (not served here).
package b.e.a.f;

import android.graphics.Bitmap;

public interface b_2 {
    /** The cropped image. */
    void a(Bitmap cropped);

    void a(Throwable error);
}
