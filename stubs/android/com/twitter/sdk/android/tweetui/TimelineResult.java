// Stand-in for com.twitter.sdk.android.tweetui.TimelineResult of Twitter Kit (tweet-ui), which no
// registry serves.
package com.twitter.sdk.android.tweetui;

import java.util.List;

public class TimelineResult<T> {
    public final List<T> items;

    public TimelineResult(List<T> items) {
        this.items = items;
    }
}
