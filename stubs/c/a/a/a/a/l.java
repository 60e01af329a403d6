// Stand-in for GPUImage's contrast filter (not served here; GPU rendering is not rebuilt): keeps its setting, renders nothing.
package c.a.a.a.a;

public class l extends u {
    public final float contrast;

    public l(float contrast) { this.contrast = contrast; }
}
