/* Stand-in for Google Mobile Ads (not served here, and ads are not rebuilt): it never fills an ad. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
