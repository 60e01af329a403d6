// Stand-in for GPUImage's hue filter (not served here; GPU rendering is not rebuilt): keeps its setting, renders nothing.
package c.a.a.a.a;

public class e0 extends u {
    public final float hue;

    public e0(float hue) { this.hue = hue; }
}
