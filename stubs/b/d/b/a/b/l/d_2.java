// Stand-in for the effects screen's blend-filter factory (GPUImage helper, not served here): makes the
// filter of the given class; no second image is attached, since nothing is rendered.
package b.d.b.a.b.l;

import android.content.Context;

import c.a.a.a.a.u;

public class d_2 {
    public static u a(Context context, Class<? extends u> cls) {
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make filter " + cls.getName(), e);
        }
    }
}
