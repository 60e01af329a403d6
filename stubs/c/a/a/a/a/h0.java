// Stand-in for GPUImage's lookup-table filter (not served here; GPU rendering is not rebuilt): keeps its table image, renders nothing.
package c.a.a.a.a;

import android.graphics.Bitmap;

public class h0 extends u {
    public Bitmap lookup;

    public void a(Bitmap lookup) { this.lookup = lookup; }
}
