// Stand-in for GPUImage's dissolve blend filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class p extends u {
}
