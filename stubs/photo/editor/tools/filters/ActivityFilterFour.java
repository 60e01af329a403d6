// Stand-in for the effects screen's ActivityFilterFour, a GPUImage filter (not served here): a plain
// GPUImageFilter, which passes the image through unchanged.
package photo.editor.tools.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class ActivityFilterFour extends GPUImageFilter {
    public ActivityFilterFour(Context context) { }
}
