package com.fennenex.palcomp3.backend.analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import unnamed.PreferencesProvider

/**
 * Counts the songs the user listened to (all, and those that came from suggestions), kept in the
 * preferences and reported as analytics user properties.
 */
class AnalyticsLogger private constructor() {
    companion object {
        private val instance = AnalyticsLogger()

        fun getInstance() = instance
    }

    fun incrementListenedTotalSongs(context: Context) = increment(context, "listened_total_songs")

    fun incrementListenedSuggestionsTotalSongs(context: Context) = increment(context, "listened_suggestions_total_songs")

    private fun increment(context: Context, key: String) {
        val preferences = PreferencesProvider.get(context)
        val count = preferences.getLong(key, 0) + 1
        preferences.edit().putLong(key, count).apply()
        FirebaseAnalytics.getInstance(context).setUserProperty(key, count.toString())
    }
}
