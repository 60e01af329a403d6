// Stand-in for GPUImage's chroma-key blend filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class g extends u {
}
