// Stand-in for the effects screen's ActivityFilterEleven, a GPUImage filter (not served here): a plain
// GPUImageFilter, which passes the image through unchanged.
package photo.editor.tools.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class ActivityFilterEleven extends GPUImageFilter {
    public ActivityFilterEleven(Context context) { }
}
