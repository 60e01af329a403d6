// Stand-in for GPUImage's sepia filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class w0 extends u {
}
