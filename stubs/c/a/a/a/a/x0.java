// Stand-in for GPUImage's sharpen filter (not served here; GPU rendering is not rebuilt): keeps its sharpness, renders nothing.
package c.a.a.a.a;

public class x0 extends u {
    public float sharpness;

    public void a(float sharpness) { this.sharpness = sharpness; }
}
