// Stand-in for the effects screen's ActivityFilterSeven, a GPUImage filter (not served here): a plain
// GPUImageFilter, which passes the image through unchanged.
package photo.editor.tools.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class ActivityFilterSeven extends GPUImageFilter {
    public ActivityFilterSeven(Context context) { }
}
