// Stand-in for GPUImage's monochrome filter (not served here; GPU rendering is not rebuilt): keeps its settings, renders nothing.
package c.a.a.a.a;

public class k0 extends u {
    public final float intensity;
    public final float[] color;

    public k0(float intensity, float[] color) { this.intensity = intensity; this.color = color; }
}
