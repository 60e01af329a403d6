// Stand-in for GPUImage's exposure filter (not served here; GPU rendering is not rebuilt): keeps its setting, renders nothing.
package c.a.a.a.a;

public class t extends u {
    public final float exposure;

    public t(float exposure) { this.exposure = exposure; }
}
