// Stand-in for GPUImage's base filter (not served here; GPU rendering is not rebuilt): the no-op filter every effect extends.
package c.a.a.a.a;

public class u {
}
