// Stand-in for the flask ColorPicker library's colour-selected listener (not served here).
package b.c.a;

public interface e {
    void a(int selectedColor);
}
