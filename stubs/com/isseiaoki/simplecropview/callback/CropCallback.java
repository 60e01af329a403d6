// Stand-in for the SimpleCropView library's crop callback (not served here).
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {
    /** The cropped image. */
    void onSuccess(Bitmap cropped);

    void onError(Throwable e);
}
