// Stand-in for com.twitter.sdk.android.core.models.Tweet of Twitter Kit (twitter-core), which no
// registry serves.
package com.twitter.sdk.android.core.models;

public class Tweet {
    public final long id;
    public final String text;

    public Tweet(long id, String text) {
        this.id = id;
        this.text = text;
    }
}
