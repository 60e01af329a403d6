// Stand-in for GPUImage's overlay blend filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class o0 extends u {
}
