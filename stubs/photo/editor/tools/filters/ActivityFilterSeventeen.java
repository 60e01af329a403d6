// Stand-in for the effects screen's ActivityFilterSeventeen, a GPUImage filter (not served here; GPU rendering is
// not rebuilt): renders nothing.
package photo.editor.tools.filters;

import android.content.Context;

public class ActivityFilterSeventeen extends c.a.a.a.a.u {
    public ActivityFilterSeventeen(Context context) { }
}
