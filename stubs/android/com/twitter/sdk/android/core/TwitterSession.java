// Stand-in for com.twitter.sdk.android.core.TwitterSession of Twitter Kit (twitter-core), which no
// registry serves: a signed-in Twitter user (there is never one here).
package com.twitter.sdk.android.core;

public class TwitterSession {
}
