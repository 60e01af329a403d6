// Stand-in for Google Mobile Ads' AdRequest (not served here; there is no ad service): a request with
// nothing to target.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
