// Stand-in for com.twitter.sdk.android.core.Twitter of Twitter Kit (twitter-core), which no registry
// serves: initialize keeps the configuration; nothing here talks to Twitter.
package com.twitter.sdk.android.core;

public class Twitter {
    private static Twitter instance;
    private final TwitterConfig config;

    private Twitter(TwitterConfig config) {
        this.config = config;
    }

    public static synchronized void initialize(TwitterConfig config) {
        if (instance == null) {
            instance = new Twitter(config);
        }
    }
}
