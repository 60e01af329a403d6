// Stand-in for the SimpleCropView library's crop request (not served here): the settings the crop
// screen reads and hands back to CropImageView's crop call.
package com.isseiaoki.simplecropview;

import android.net.Uri;

/**
 * Plain fields and no execute method, unlike the library's fluent request builder.
 */
public class CropRequest {
    /** The view that crops. */
    public CropImageView cropImageView;
    public Uri sourceUri;
    /** 0 keeps the frame's size. */
    public int outputWidth, outputHeight;
    /** 0 is unbounded. */
    public int outputMaxWidth, outputMaxHeight;

    public CropRequest(CropImageView cropImageView, Uri sourceUri) {
        this.cropImageView = cropImageView;
        this.sourceUri = sourceUri;
    }
}
