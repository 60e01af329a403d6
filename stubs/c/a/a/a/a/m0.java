// Stand-in for GPUImage's normal blend filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class m0 extends u {
}
