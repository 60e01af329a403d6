// Stand-in for Google Mobile Ads' AdRequest (not served here; there is no ad service): a request with
// nothing to target.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    /** The payload an ad's load call takes (targeting extras; always empty here). */
    public final Bundle a = new Bundle();

    public static class Builder {
        /** Builds the request. */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
