// Stand-in for Google Mobile Ads' InterstitialAd (not served here; there is no ad service): a plain ad
// that never has anything loaded, so the app takes its no-ad paths.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

public class InterstitialAd {

    /** The ad's loader. */
    public final Loader a_5 = new Loader();
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    /** Sets the listener. */
    public void a(AdListener adListener) {
        listener = adListener;
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    public static class Loader {
        /** Load: the request is accepted and nothing is loaded. */
        public void a(Bundle request) {
        }

        /** Show: there is never a loaded ad to show. */
        public void c() {
        }
    }
}
