/*
 * Ties an ad's close callback to the effects screen. The listener keeps the activity it was built
 * with. On close it passes that activity to the activity's static reload method, and then uses it
 * as the context for the share intent.
 */
package photo.editor.tools.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import ixlerex.girlfriendphotoeditor.girlfriend.ShareActivity;
import ixlerex.girlfriendphotoeditor.girlfriend.activity.GFEditortoolAddToImageActivity;

/**
 * Effects screen ad: once it is closed, a new one is requested and the share screen opens.
 */
public class AdEventListener extends AdListener {
    public GFEditortoolAddToImageActivity activity;

    public AdEventListener(GFEditortoolAddToImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // The reload is called before startActivity, so it runs while this screen is still in
        // front.
        GFEditortoolAddToImageActivity.reloadInterstitial(activity);
        activity.startActivity(new Intent(activity, ShareActivity.class));
    }
}
