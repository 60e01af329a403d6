// Stand-in for GPUImage's RGB filter (not served here; GPU rendering is not rebuilt): keeps its settings, renders nothing.
package c.a.a.a.a;

public class r0 extends u {
    public final float red, green, blue;

    public r0(float red, float green, float blue) { this.red = red; this.green = green; this.blue = blue; }
}
