// Stand-in for GPUImage's grayscale filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class a0 extends u {
}
