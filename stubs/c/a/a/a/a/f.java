// Stand-in for GPUImage's brightness filter (not served here; GPU rendering is not rebuilt): keeps its setting, renders nothing.
package c.a.a.a.a;

public class f extends u {
    public final float brightness;

    public f(float brightness) { this.brightness = brightness; }
}
