/*
 * No-argument callback that, when invoked, records an analytics activity action for the held
 * activity through AnalyticsTracker.
 */
package com.fennenex.palcomp3.fragments

import androidx.fragment.app.FragmentActivity
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker

class TrackActivityAltLambda(private val activity: androidx.fragment.app.FragmentActivity) : () -> Unit {
    override fun invoke() {
        AnalyticsTracker.trackActivityAction(activity)
    }
}
