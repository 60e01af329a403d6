// Stand-in for Google Mobile Ads' InterstitialAd (not served here; there is no ad service): a plain ad
// that never has anything loaded, so the app takes its no-ad paths.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /** Whether an ad is loaded: never. */
    public boolean isLoaded() {
        // Always false, unlike the real InterstitialAd, which turns true once an ad requested by
        // loadAd has loaded.
        return false;
    }

    /** The request is accepted and nothing is loaded. */
    public void loadAd(AdRequest request) {
    }

    /** There is never a loaded ad to show. */
    public void show() {
    }
}
