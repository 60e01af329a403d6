// Stand-in for GPUImage's opacity filter (not served here; GPU rendering is not rebuilt): keeps its setting, renders nothing.
package c.a.a.a.a;

public class n0 extends u {
    public final float opacity;

    public n0(float opacity) { this.opacity = opacity; }
}
