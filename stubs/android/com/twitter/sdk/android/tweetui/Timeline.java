// Stand-in for com.twitter.sdk.android.tweetui.Timeline of Twitter Kit (tweet-ui), which no registry
// serves: a source of tweets, newest first.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.Callback;

public interface Timeline<T> {
    void next(Long sinceId, Callback<TimelineResult<T>> cb);
}
