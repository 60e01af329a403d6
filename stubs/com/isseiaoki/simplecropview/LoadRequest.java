// Stand-in for the SimpleCropView library's load request (not served here): the settings the crop
// screen reads and hands back to CropImageView's load call.
package com.isseiaoki.simplecropview;

import android.graphics.RectF;
import android.net.Uri;

/**
 * Plain fields and no execute method, unlike the library's fluent load builder.
 */
public class LoadRequest {
    public float initialFrameScale = 1f;
    /** In image pixels; null for the centred frame. */
    public RectF initialFrameRect;
    public boolean useThumbnail;
    /** The view that loads. */
    public CropImageView cropImageView;
    /** The image to load. */
    public Uri sourceUri;

    public LoadRequest(CropImageView cropImageView, Uri sourceUri) {
        this.cropImageView = cropImageView;
        this.sourceUri = sourceUri;
    }
}
