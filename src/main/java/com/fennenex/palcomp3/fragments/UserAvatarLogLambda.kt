/*
 * No-argument callback that logs the fixed "user_avatar" analytics event with the held context
 * each run.
 */
package com.fennenex.palcomp3.fragments

import android.content.Context
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker

class UserAvatarLogLambda(private val context: android.content.Context) : () -> Unit {
    override fun invoke() {
        AnalyticsTracker.logEvent(context, "user_avatar")
    }
}
