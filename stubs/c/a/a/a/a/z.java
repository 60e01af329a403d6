// Stand-in for GPUImage's gamma filter (not served here; GPU rendering is not rebuilt): keeps its setting, renders nothing.
package c.a.a.a.a;

public class z extends u {
    public final float gamma;

    public z(float gamma) { this.gamma = gamma; }
}
