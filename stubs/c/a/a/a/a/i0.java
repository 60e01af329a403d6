// Stand-in for GPUImage's luminosity blend filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class i0 extends u {
}
