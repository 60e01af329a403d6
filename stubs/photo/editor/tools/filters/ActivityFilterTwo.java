// Stand-in for the effects screen's ActivityFilterTwo, a GPUImage filter (not served here): a plain
// GPUImageFilter, which passes the image through unchanged.
package photo.editor.tools.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class ActivityFilterTwo extends GPUImageFilter {
    public ActivityFilterTwo(Context context) { }
}
