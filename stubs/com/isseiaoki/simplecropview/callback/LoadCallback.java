// Stand-in for the SimpleCropView library's load callback (not served here).
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    /** The image is loaded. */
    void onSuccess();

    void onError(Throwable e);
}
