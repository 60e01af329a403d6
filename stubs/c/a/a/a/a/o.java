// Stand-in for GPUImage's second filter of the effects screen's filter group (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class o extends u {
}
