// Stand-in for GPUImage's pixelation filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class p0 extends u {
}
