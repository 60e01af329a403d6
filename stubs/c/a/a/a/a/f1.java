// Stand-in for GPUImage's white-balance filter (not served here; GPU rendering is not rebuilt): keeps its settings, renders nothing.
package c.a.a.a.a;

public class f1 extends u {
    public final float temperature, tint;

    public f1(float temperature, float tint) { this.temperature = temperature; this.tint = tint; }
}
