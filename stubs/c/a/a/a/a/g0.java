// Stand-in for GPUImage's linear-burn blend filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class g0 extends u {
}
