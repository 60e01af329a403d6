// Stand-in for GPUImage's highlight-shadow filter (not served here; GPU rendering is not rebuilt): keeps its settings, renders nothing.
package c.a.a.a.a;

public class c0 extends u {
    public final float shadows, highlights;

    public c0(float shadows, float highlights) { this.shadows = shadows; this.highlights = highlights; }
}
