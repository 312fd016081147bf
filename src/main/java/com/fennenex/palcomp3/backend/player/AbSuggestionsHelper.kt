/*
 * Tracks whether played or selected songs came from a stored list of suggested song ids, and keeps
 * a comma-joined song history, all in the default SharedPreferences. On construction it refreshes
 * the shared remote config, reloads the suggestion ids and reads the history flag.
 * updateSuggestionIds replaces the ids, while onSongStarted and onSongSelected report analytics
 * only when the song's id is among them and the history flag is set. setUserHasHistory changes
 * that flag, so it decides whether suggested songs are counted at all.
 */
package com.fennenex.palcomp3.backend.player

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.backend.analytics.AnalyticsLogger
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.palcomp3.interfaces.ProGuardSafe
import unnamed.RemoteConfig
import com.fennenex.palcomp3.models.SavablePlaylistItem
import unnamed.ScreenLogger
import unnamed.SortableItem

class AbSuggestionsHelper(private val appContext: Context) {
    companion object {
        val suggestionSongsKey = "list_palcosongsid_suggestion"
        val userHasHistoryKey = "user_has_history"
        val songsHistoryKey = "list_songs_history"

        /**
         * Shared by every instance. It holds the defaults below until loadConfig parses a
         * non-empty remote entry, and a failed parse leaves the previous value in place.
         */
        var config = AbSuggestionsConfig()

        fun loadConfig() {
            try {
                val configEntry = RemoteConfig.instance.getEntry()
                configEntry?.value?.takeIf { it.isNotEmpty() }?.let {
                    // Fields missing from the JSON keep the defaults declared in
                    // AbSuggestionsConfig, because the class has a no-argument constructor Gson
                    // can use.
                    val configParsed = Gson().fromJson(it, AbSuggestionsConfig::class.java)
                    config = configParsed
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ScreenLogger.e(e)
            }
        }
    }

    private var userHasHistory: Boolean = false
    private var suggestionSongIds: List<Long> = emptyList()
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)

    init {
        loadConfig()
        loadSuggestionIds()
        userHasHistory = prefs.getBoolean(userHasHistoryKey, false)
    }

    fun setUserHasHistory(hasHistory: Boolean) {
        userHasHistory = hasHistory
        saveUserHasHistory()
        if (hasHistory) {
            AnalyticsTracker.trackUserHasHistory(appContext)
        }
    }

    fun clearHistory() {
        removeSongsHistory()
    }

    /**
     * Each id is kept once, in first-added order. With "5,7" stored, adding 7 saves "5,7" again
     * and adding 9 saves "5,7,9".
     */
    fun addToSongsHistory(songPalcoId: String) {
        val history = mutableListOf<String>()

        // get current history if any
        getSongsHistory()?.let {
            history.addAll(it.split(","))
        }

        // append item if not present on history already
        if (!history.contains(songPalcoId)) {
            history.add(songPalcoId)
        }

        // save history
        saveSongsHistory(history)
    }

    /**
     * A null limit returns an empty list rather than the whole history. Otherwise take keeps the
     * earliest added ids, so limit 2 over "5,7,9" gives [5, 7].
     */
    fun getHistorySongIds(limit: Int?): List<Long> {
        limit?.let { maxCount ->
            getSongsHistory()?.let {
                return it.split(",").take(maxCount).map { it.toLong() }
            }
        }

        return emptyList()
    }

    fun getSongsHistory(): String? {
        return prefs.getString(songsHistoryKey, null)
    }

    private fun removeSongsHistory() {
        prefs.edit().remove(songsHistoryKey).apply()
    }

    private fun saveSongsHistory(songsHistory: List<String>) {
        prefs.edit().putString(songsHistoryKey, songsHistory.joinToString(",")).apply()
    }

    private fun removeSuggestionIds() {
        prefs.edit().remove(suggestionSongsKey).apply()
    }

    private fun saveSuggestionIds() {
        prefs.edit().putString(suggestionSongsKey, suggestionSongIds.joinToString(",")).apply()
    }

    private fun loadSuggestionIds() {
        prefs.getString(suggestionSongsKey, null)?.takeIf { it.isNotEmpty() }?.let {
            suggestionSongIds = it.split(",").map { it.toLong() }
        }
    }

    private fun saveUserHasHistory() {
        prefs.edit().putBoolean(userHasHistoryKey, userHasHistory).apply()
    }

    /**
     * Null ids are dropped, so items with ids 3, null and 8 store "3,8". The in-memory list is
     * then reread from preferences, whose in-memory copy apply has already updated.
     */
    fun updateSuggestionIds(playables: List<SortableItem>) {
        if (playables.isNotEmpty()) {
            val suggestionIds = ArrayList<Long>()

            playables.forEach {
                it.id?.let {
                    suggestionIds.add(it)
                }
            }

            suggestionSongIds = suggestionIds

            saveSuggestionIds()

        } else {
            removeSuggestionIds()
        }

        loadSuggestionIds()
    }

    /**
     * Every started song with an id counts toward the listened total. Only a song in the
     * suggestion list, while userHasHistory is true, also raises the suggestion total and sends
     * the tracker event.
     */
    fun onSongStarted(item: SavablePlaylistItem?) {
        item?.id ?: return

        AnalyticsLogger.getInstance().incrementListenedTotalSongs(appContext)

        item.id?.takeIf { suggestionSongIds.contains(it) && userHasHistory }?.let {
            AnalyticsTracker.trackSuggestionSongStarted(appContext)
            sendAnalyticsEvent()
        }
    }

    private fun sendAnalyticsEvent() = AnalyticsLogger.getInstance().incrementListenedSuggestionsTotalSongs(appContext)

    /**
     * Uses the same gate as onSongStarted, but reports only the selection event and changes no
     * counter.
     */
    fun onSongSelected(item: SavablePlaylistItem?) {
        item?.id?.takeIf { suggestionSongIds.contains(it) && userHasHistory }?.let {
            AnalyticsTracker.trackSuggestionSongSelected(appContext)
        }
    }


    class AbSuggestionsConfig: ProGuardSafe {
        @SerializedName("keepListeningMode")
        var keepListeningMode = ""
        @SerializedName("recsysAlgorithm")
        var recsysAlgorithm = ""
        @SerializedName("limitRequestSongs")
        var limitRequestSongs = 10
        @SerializedName("limitResponseSongs")
        var limitResponseSongs = 10
        @SerializedName("limitCropSongs")
        var limitCropSongs = 30
    }
}
