// Stand-in for GPUImage's lighten blend filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class f0 extends u {
}
