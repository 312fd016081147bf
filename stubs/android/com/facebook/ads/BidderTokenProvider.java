// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.BidderTokenProvider) (audience-network-sdk, served on Maven Central up to 5.8.0:
// its implementation is a DEX file in its assets that it loads at run time, which the JVM under Robolectric can't load). It
// serves no ad, so it has no bidder token to give.
package com.facebook.ads;

import android.content.Context;

public class BidderTokenProvider {
    public static String getBidderToken(Context context) {
        return null;
    }
}
