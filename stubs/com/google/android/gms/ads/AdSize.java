/* Stand-in for Google Mobile Ads (not served here, and ads are not rebuilt): it never fills an ad. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
