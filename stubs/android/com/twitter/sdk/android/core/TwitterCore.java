// Stand-in for com.twitter.sdk.android.core.TwitterCore of Twitter Kit (twitter-core), which no
// registry serves: its session manager never has a signed-in user.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static final TwitterCore instance = new TwitterCore();
    private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();

    public static TwitterCore getInstance() {
        return instance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }
}
