// Stand-in for GPUImage's emboss filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class r extends u {
}
