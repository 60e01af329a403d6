/*
 * Extends the ad SDK's AdListener and overrides only onAdClosed, which hands the stored activity
 * to that activity class's static loadAd; all other ad events keep the default empty behaviour.
 */
package editor.app.common.ads;

import com.google.android.gms.ads.AdListener;

import ixlerex.girlfriendphotoeditor.girlfriend.activity.GFEditortoolFreeCropActivity;

/**
 * Free-crop screen ad: once it is closed, a new one is requested.
 */
public class InterstitialAdListener extends AdListener {
    public GFEditortoolFreeCropActivity activity;

    public InterstitialAdListener(GFEditortoolFreeCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        GFEditortoolFreeCropActivity.loadAd(activity);
    }
}
