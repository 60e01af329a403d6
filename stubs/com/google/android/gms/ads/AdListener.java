// Stand-in for Google Mobile Ads' AdListener (not served here; there is no ad service): the ad events,
// none of which the stand-in ad ever sends.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
