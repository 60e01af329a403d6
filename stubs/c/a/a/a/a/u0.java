// Stand-in for GPUImage's saturation filter (not served here; GPU rendering is not rebuilt): keeps its setting, renders nothing.
package c.a.a.a.a;

public class u0 extends u {
    public final float saturation;

    public u0(float saturation) { this.saturation = saturation; }
}
