// Stand-in for the SimpleCropView library's save callback (not served here).
package b.e.a.f;

import android.net.Uri;

public interface d_2 {
    /** The image was written to uri. */
    void a(Uri uri);

    void a(Throwable error);
}
