// Stand-in for the SimpleCropView library's load callback (not served here).
package b.e.a.f;

public interface c_2 {
    /** The image is loaded. */
    void a();

    void a(Throwable error);
}
