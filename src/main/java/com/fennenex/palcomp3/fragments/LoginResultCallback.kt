/*
 * Receives the result of a Twitter login started from the timeline and only logs whether it
 * succeeded or failed.
 */
package com.fennenex.palcomp3.fragments

import com.twitter.sdk.android.core.TwitterException
import unnamed.ScreenLogger
import unnamed.TwitterCallback
import unnamed.TwitterResult
import unnamed.TwitterSession

class LoginResultCallback : TwitterCallback<TwitterSession?>() {
    override fun onFailure(exception: TwitterException) {
        ScreenLogger.log(
            this,
            "failure: User did not log in from an action in timeline list that required so."
        )
    }

    /**
     * A successful login does nothing further here beyond the log line; the timeline is not
     * reloaded.
     */
    override fun onSuccess(result: TwitterResult<TwitterSession?>) {
        ScreenLogger.log(
            this,
            "success: User logged in from an action in timeline list that required so."
        )
    }
}
