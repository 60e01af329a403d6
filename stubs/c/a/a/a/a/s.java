// Stand-in for GPUImage's exclusion blend filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class s extends u {
}
