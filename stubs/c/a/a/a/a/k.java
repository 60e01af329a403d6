// Stand-in for GPUImage's invert filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class k extends u {
}
