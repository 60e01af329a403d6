// Stand-in for the effects screen's ActivityFilterEleven, a GPUImage filter (not served here; GPU rendering is
// not rebuilt): renders nothing.
package photo.editor.tools.filters;

import android.content.Context;

public class ActivityFilterEleven extends c.a.a.a.a.u {
    public ActivityFilterEleven(Context context) { }
}
