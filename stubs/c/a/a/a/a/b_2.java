// Stand-in for GPUImage's 3x3 convolution filter (not served here; GPU rendering is not rebuilt): keeps its kernel, renders nothing.
package c.a.a.a.a;

public class b_2 extends u {
    /** The 3x3 kernel, row by row. */
    public float[] q = {0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f};
    /** The kernel's uniform location (no GL here). */
    public int r;

    /** Runs a settings task; there is no draw thread to queue it for, so it runs now. */
    public void a(Runnable task) { task.run(); }
}
