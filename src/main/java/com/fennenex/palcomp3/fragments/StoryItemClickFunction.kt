/*
 * Forwards a story click, with the artist list and chosen index, to the fragment's
 * onStoryItemClick.
 */
package com.fennenex.palcomp3.fragments

import com.fennenex.stories.models.Artist

class StoryItemClickFunction(private val fragment: CapaFragment) : (ArrayList<Artist>, Int) -> Unit {
    override fun invoke(artists: ArrayList<Artist>, chosenIndex: Int) {
        fragment.onStoryItemClick(artists, chosenIndex)
    }
}
