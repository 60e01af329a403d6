// Stand-in for the effects screen's ActivityFilterEight, a GPUImage filter (not served here; GPU rendering is
// not rebuilt): renders nothing.
package photo.editor.tools.filters;

import android.content.Context;

public class ActivityFilterEight extends c.a.a.a.a.u {
    public ActivityFilterEight(Context context) { }
}
