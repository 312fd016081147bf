// Stand-in for com.google.android.gms.ads.MediaContent of the Google Mobile Ads SDK
// (play-services-ads), which no package registry serves.
package com.google.android.gms.ads;

public interface MediaContent {
    boolean hasVideoContent();
}
