// Stand-in for com.twitter.sdk.android.core.TwitterException of Twitter Kit (twitter-core), which no
// registry serves.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
