// Stand-in for GPUImage's Sobel edge-detection filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class y0 extends u {
}
