/*
 * Receives the outcome of a Twitter login and only logs success or failure through ScreenLogger,
 * ignoring the session or exception passed in.
 */
package com.fennenex.palcomp3.activities

import unnamed.ScreenLogger
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession

class TwitterLoginCallback : Callback<TwitterSession>() {
    override fun failure(exception: TwitterException?) {
        ScreenLogger.log(this, "failure: User did not log in from an action in timeline list that required so.")
    }

    override fun success(result: Result<TwitterSession>?) {
        ScreenLogger.log(this, "success: User logged in from an action in timeline list that required so.")
    }
}
