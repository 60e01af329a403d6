// Stand-in for GPUImage's vignette filter (not served here; GPU rendering is not rebuilt): keeps its settings, renders nothing.
package c.a.a.a.a;

import android.graphics.PointF;

public class e1 extends u {
    public final PointF center;
    public final float[] color;
    public final float start, end;

    public e1(PointF center, float[] color, float start, float end) {
        this.center = center; this.color = color; this.start = start; this.end = end;
    }
}
