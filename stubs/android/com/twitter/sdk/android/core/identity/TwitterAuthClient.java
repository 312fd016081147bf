// Stand-in for com.twitter.sdk.android.core.identity.TwitterAuthClient of Twitter Kit (twitter-core),
// which no registry serves: sign-in answers "cancelled".
package com.twitter.sdk.android.core.identity;

import android.app.Activity;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        callback.failure(new TwitterException("Authorization failed, request was canceled."));
    }
}
