// Stand-in for GPUImage's add blend filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class d_2 extends u {
}
