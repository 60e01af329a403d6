// Stand-in for Google Mobile Ads' InterstitialAd as the effects screen calls it (not served here; there
// is no ad service): never has an ad loaded.
package b.d.b.a.a;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

public class i extends InterstitialAd {

    public i(Context context) {
        super(context);
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        setAdUnitId(adUnitId);
    }

    /** Shows the ad (there never is one). */
    public void b() {
        a_5.c();
    }
}
