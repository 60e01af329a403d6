// Stand-in for GPUImage's posterize filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class q0 extends u {
}
