// Stand-in for the effects screen's ActivityFilterThree, a GPUImage filter (not served here; GPU rendering is
// not rebuilt): renders nothing.
package photo.editor.tools.filters;

import android.content.Context;

public class ActivityFilterThree extends c.a.a.a.a.u {
    public ActivityFilterThree(Context context) { }
}
