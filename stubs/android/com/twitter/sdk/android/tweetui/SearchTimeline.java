// Stand-in for com.twitter.sdk.android.tweetui.SearchTimeline of Twitter Kit (tweet-ui), which no
// registry serves. Twitter can't be reached here: the search answers with no tweets.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.Collections;

public class SearchTimeline implements Timeline<Tweet> {
    final String query;

    SearchTimeline(String query) {
        this.query = query;
    }

    @Override
    public void next(Long sinceId, Callback<TimelineResult<Tweet>> cb) {
        cb.success(new Result<>(new TimelineResult<>(Collections.<Tweet>emptyList())));
    }

    public static class Builder {
        private String query;

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        public SearchTimeline build() {
            return new SearchTimeline(query);
        }
    }
}
