// Stand-in for GPUImage's set-3x3-matrix task (not served here; GPU rendering is not rebuilt): sets the kernel on the convolution filter.
package c.a.a.a.a;

public class w implements Runnable {
    private final b_2 filter;
    private final float[] matrix;

    public w(b_2 filter, int location, float[] matrix) { this.filter = filter; this.matrix = matrix; }

    @Override
    public void run() { filter.q = matrix; }
}
