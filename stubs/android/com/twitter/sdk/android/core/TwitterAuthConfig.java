// Stand-in for com.twitter.sdk.android.core.TwitterAuthConfig of Twitter Kit (twitter-core), which
// no registry serves: holds the consumer key and secret.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    private final String consumerKey;
    private final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
