// Stand-in for GPUImage's darken blend filter (not served here; GPU rendering is not rebuilt): renders nothing.
package c.a.a.a.a;

public class m extends u {
}
