// Stand-in for GPUImage's source-over blend filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class a1 extends u {
}
