// Stand-in for Google Mobile Ads' AdRequest as the effects screen calls it (not served here; there is
// no ad service).
package b.d.b.a.a;

import com.google.android.gms.ads.AdRequest;

public class d_2 extends AdRequest {

    /** The request builder. */
    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
