// Stand-in for the effects screen's ActivityFilterSeventeen, a GPUImage filter (not served here): a plain
// GPUImageFilter, which passes the image through unchanged.
package photo.editor.tools.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class ActivityFilterSeventeen extends GPUImageFilter {
    public ActivityFilterSeventeen(Context context) { }
}
