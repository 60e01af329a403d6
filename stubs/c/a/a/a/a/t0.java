// Stand-in for GPUImage's saturation blend filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class t0 extends u {
}
