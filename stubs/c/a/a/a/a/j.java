// Stand-in for GPUImage's colour-dodge blend filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class j extends u {
}
