// Stand-in for the SimpleCropView library's save callback (not served here).
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback {
    /** The image was written to uri. */
    void onSuccess(Uri uri);

    void onError(Throwable e);
}
