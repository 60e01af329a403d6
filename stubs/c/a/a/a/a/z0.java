// Stand-in for GPUImage's soft-light blend filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class z0 extends u {
}
