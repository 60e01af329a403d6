// Stand-in for GPUImage's subtract blend filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class b1 extends u {
}
