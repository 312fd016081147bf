/*
 * Holds an artist and that artist's stories, and works out whether they have been viewed; a null
 * story list counts as fully viewed with nothing unseen. sortStoriesByScore replaces the list with
 * a new list ordered by VerifiedStoryScoreComparator. toStoriesArtist copies the artist and genre
 * fields, in constructor order, into the stories module's artist.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe
import com.fennenex.stories.models.Artist as StoriesArtist

class VerifiedStory : ProGuardSafe {
    @SerializedName("artist")
    var artist: Artist? = null

    @SerializedName("stories")
    var stories: List<Story>? = null

    fun hasAllStoriesViewed(): Boolean =
        stories
                ?.let { stories ->
                    !stories.any { !it.visualized }
                }
                ?: true

    fun hasAnyNotViewedStory(): Boolean =
            stories
                ?.takeUnless { it.isEmpty() }
                ?.any { !it.visualized }
                ?: false

    // Yields the score of the highest-scored story, 0 when there is none.
    val maxScore: Float
        get() = stories?.maxByOrNull { it.score ?: 0f }?.score ?: 0f

    fun cleanViewedStatusFromStories() {
        stories?.forEach { it.visualized = false }
    }

    fun sortStoriesByScore() {
        // sortedWith is stable, so stories with equal scores keep their relative order. Anyone
        // still holding the previous list does not see the new order.
        stories = stories?.sortedWith(VerifiedStoryScoreComparator())
    }

    fun toStoriesArtist(): StoriesArtist {
        return StoriesArtist(
            artist?.id,
            artist?.dns,
            artist?.name,
            artist?.thumbnail?.url,
            artist?.genre?.id,
            artist?.genre?.dns,
            artist?.genre?.name,
            stories?.map { it.toStoriesStory() }
        )
    }
}
