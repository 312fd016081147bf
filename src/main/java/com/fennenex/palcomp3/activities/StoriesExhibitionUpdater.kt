/*
 * Opens the stories viewer for one artist at the given index. Before that, it resets every story
 * to unviewed when none remain unviewed.
 */
package com.fennenex.palcomp3.activities

import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.graphql.models.Story
import com.fennenex.palcomp3.utils.StoriesNavigator

class StoriesExhibitionUpdater(
    private val stories: List<Story>,
    private val activity: ArtistActivity,
    private val artist: Artist,
    private val index: Int,
) {
    fun update() {
        // For an empty list, all returns true, and the reset loop then does nothing.
        val notExistUnviewedStories = this.stories.all { it.visualized }
        // Once every story has been viewed, all of them are shown as unviewed again
        if (notExistUnviewedStories)
            this.stories.forEach { it.visualized = false }

        val storiesArtist = this.artist.toStoriesArtist()
        StoriesNavigator.openStories(this.activity, listOf(storiesArtist), index = index)
    }
}
