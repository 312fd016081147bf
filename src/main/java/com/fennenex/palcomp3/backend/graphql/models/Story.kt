package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe
import com.fennenex.stories.models.Story as StoriesStory

class Story : ProGuardSafe {
    @SerializedName(value = "playlistURL") var videoUrl: String? = null
    @SerializedName(value = "storyID") var storyId: Int? = null
    @SerializedName(value = "color") var color: String? = null
    @SerializedName(value = "color2") var color2: String? = null
    @SerializedName(value = "music") var song: Song? = null
    @SerializedName(value = "height") var height: Int? = null
    @SerializedName(value = "width") var width: Int? = null
    @SerializedName(value = "score") var score: Float? = null

    /**
     * Has no SerializedName, so Gson maps it under its own name. It feeds viewed.
     */
    var visualized: Boolean = false

    /**
     * A missing height or width becomes 1, so an unsized story gets a 1:1 size. The story's
     * view count is not part of the response.
     */
    fun toStoriesStory(): StoriesStory = StoriesStory(
        id = storyId,
        videoUrl = videoUrl,
        song = song?.toStoriesSong(),
        visualized = visualized,
        height = height ?: 1,
        width = width ?: 1,
        color = color,
        color2 = color2,
        views = null
    )
}
