package com.fennenex.palcomp3.backend.player

import com.fennenex.palcomp3.models.playable.PlayableType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.SortableItem

/** The suggested ids survive a round through the preferences, also when no suggestion had an id. */
@RunWith(RobolectricTestRunner::class)
class AbSuggestionsHelperTest {

    private class Item(override val id: Long?) : SortableItem() {
        override val type = PlayableType.SONG
        override val title: String? = null
        override val artistName: String? = null
        override val url: String? = null
    }

    @Test
    fun suggestionsWithoutIdsLeaveAReadableStore() {
        val context = RuntimeEnvironment.getApplication()
        AbSuggestionsHelper(context).updateSuggestionIds(listOf(Item(null), Item(null)))
        // The stored list is now "": a new helper (the player makes one) reads it back.
        AbSuggestionsHelper(context).updateSuggestionIds(listOf(Item(7), Item(null), Item(9)))
        val prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context)
        assertEquals("7,9", prefs.getString(AbSuggestionsHelper.suggestionSongsKey, null))
    }
}
