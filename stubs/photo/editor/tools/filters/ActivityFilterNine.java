// Stand-in for the effects screen's ActivityFilterNine, a GPUImage filter (not served here; GPU rendering is
// not rebuilt): renders nothing.
package photo.editor.tools.filters;

import android.content.Context;

public class ActivityFilterNine extends c.a.a.a.a.u {
    public ActivityFilterNine(Context context) { }
}
