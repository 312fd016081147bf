// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.BidderTokenProvider), which no registry serves. It
// serves no ad, so it has no bidder token to give.
package com.facebook.ads;

import android.content.Context;

public class BidderTokenProvider {
    public static String getBidderToken(Context context) {
        return null;
    }
}
