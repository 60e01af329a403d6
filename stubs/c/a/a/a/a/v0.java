// Stand-in for GPUImage's screen blend filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class v0 extends u {
}
