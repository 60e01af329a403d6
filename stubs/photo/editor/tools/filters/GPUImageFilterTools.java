// Stand-in for the effects screen's blend-filter factory (a GPUImage helper, not served here): makes the
// filter of the given class; no second image is attached, since nothing is rendered.
package photo.editor.tools.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageFilterTools {
    public static GPUImageFilter createBlendFilter(Context context, Class<? extends GPUImageFilter> filterClass) {
        try {
            return filterClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make filter " + filterClass.getName(), e);
        }
    }
}
