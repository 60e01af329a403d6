// Stand-in for GPUImage's hue blend filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class d0 extends u {
}
