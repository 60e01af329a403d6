// Stand-in for GPUImage's tone-curve filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class c1 extends u {
}
