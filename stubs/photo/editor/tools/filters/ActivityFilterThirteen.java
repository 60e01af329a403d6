// Stand-in for the effects screen's ActivityFilterThirteen, a GPUImage filter (not served here; GPU rendering is
// not rebuilt): renders nothing.
package photo.editor.tools.filters;

import android.content.Context;

public class ActivityFilterThirteen extends c.a.a.a.a.u {
    public ActivityFilterThirteen(Context context) { }
}
