// Stand-in for GPUImage's multiply blend filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class l0 extends u {
}
