/*
 * Marks each of the activity's stories viewed or not from its artist's fetched view records.
 * Returns whether any story is still unviewed, or false when there are no stories.
 */
package com.fennenex.palcomp3.activities

import com.fennenex.palcomp3.backend.api.PlaylistApi

class UnviewedStoryChecker(private val activity: ArtistActivity) {
    suspend fun check(): Boolean {
        val artistId = activity.artist?.id
        val viewedStories = when (artistId) {
            // Without an artist id nothing is fetched, so every story becomes unviewed.
            null -> emptyList<Long?>()
            else -> PlaylistApi(activity).fetchStoryViews(artistId).map { it.storyId }
        }
        activity.stories?.forEach { story ->
            story.visualized = story.storyId?.toLong() in viewedStories
        }
        val unviewedStory = activity.stories?.find { story -> !story.visualized }
        return unviewedStory != null
    }
}
