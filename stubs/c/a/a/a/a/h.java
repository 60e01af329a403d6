// Stand-in for GPUImage's colour blend filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class h extends u {
}
