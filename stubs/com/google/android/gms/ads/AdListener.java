/* Stand-in for Google Mobile Ads (not served here, and ads are not rebuilt): it never fills an ad. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
