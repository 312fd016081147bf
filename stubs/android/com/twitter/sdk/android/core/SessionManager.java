// Stand-in for com.twitter.sdk.android.core.SessionManager of Twitter Kit (twitter-core), which no
// registry serves: no session is ever active.
package com.twitter.sdk.android.core;

public class SessionManager<T> {
    public T getActiveSession() {
        return null;
    }
}
