// Stand-in for GPUImage's alpha blend filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class e extends u {
}
