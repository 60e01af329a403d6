// Stand-in for GPUImage's hard-light blend filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class b0 extends u {
}
