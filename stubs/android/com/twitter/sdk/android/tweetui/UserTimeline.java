// Stand-in for com.twitter.sdk.android.tweetui.UserTimeline of Twitter Kit (tweet-ui), which no
// registry serves. Twitter can't be reached here: the timeline answers with no tweets.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.Collections;

public class UserTimeline implements Timeline<Tweet> {
    final String screenName;

    UserTimeline(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public void next(Long sinceId, Callback<TimelineResult<Tweet>> cb) {
        cb.success(new Result<>(new TimelineResult<>(Collections.<Tweet>emptyList())));
    }

    public static class Builder {
        private String screenName;

        public Builder screenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

        public UserTimeline build() {
            return new UserTimeline(screenName);
        }
    }
}
