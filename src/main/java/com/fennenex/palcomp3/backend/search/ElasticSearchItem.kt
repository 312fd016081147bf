/*
 * Models one search hit as Gson reads it from JSON: the hit's id, relevance score, type tag and
 * nested source document. Each is-property compares the raw type tag with one fixed string, so a
 * missing or unrecognised tag makes every check false.
 */
package com.fennenex.palcomp3.backend.search

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class ElasticSearchItem : ProGuardSafe {

    @SerializedName("_id")
    var id: String? = null

    @SerializedName("_score")
    var score: Double? = null

    @SerializedName("_source")
    var source: ElasticSearchSource? = null

    @SerializedName("_type")
    var type: String? = null

    val isSong: Boolean
        get() = type == TYPE_SONG

    val isAlbum: Boolean
        get() = type == TYPE_ALBUM

    val isArtist: Boolean
        get() = type == TYPE_ARTIST

    val isPlaylist: Boolean
        get() = type == TYPE_PLAYLIST

    val isPodcast: Boolean
        get() = type == TYPE_PODCAST

    val isPodcastEpisode: Boolean
        get() = type == TYPE_PODCAST_EPISODE

    companion object {

        /**
         * These are matched with exact, case-sensitive equality, so a tag such as "Music" or
         * "album" satisfies none of the checks.
         */
        private const val TYPE_SONG = "music"
        private const val TYPE_ALBUM = "disc"
        private const val TYPE_ARTIST = "artist"
        private const val TYPE_PLAYLIST = "playlist"
        private const val TYPE_PODCAST = "podcast"
        private const val TYPE_PODCAST_EPISODE = "podcast_episodes"

    }

}
