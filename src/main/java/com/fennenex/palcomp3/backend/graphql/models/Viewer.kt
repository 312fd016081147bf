/*
 * Gson target for the viewer object. Each property binds one JSON key through @SerializedName, and
 * several Kotlin names differ from their keys, such as artists for idols and songs for
 * reactedSongs. Lists of favorites and followings arrive as GraphQLConnection wrappers, recents as
 * a GraphQLNullableConnection, and per-item flags as ArrayLists of status objects. Most setters
 * are private, so only deserialization fills those properties. hasFavoritedPodcastEpisodes,
 * hasFavoritePodcast, isArtistFan and isPlaylistFan keep public setters, so callers can replace
 * them. Every property starts null, so a key missing from the response stays null.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class Viewer : ProGuardSafe {

    @SerializedName("hasReactions")
    var hasReactions: ArrayList<Reaction>? = null
        private set

    @SerializedName("hasFavoritedDiscs")
    var isFavoriteAlbums: ArrayList<UserFavoriteAlbumStatus>? = null
        private set

    @SerializedName("idols")
    var artists: GraphQLConnection<Artist>? = null
        private set

    @SerializedName("isFollowingPlaylists")
    var isFollowingPlaylists: ArrayList<IsFollowingPlaylists>? = null
        private set

    @SerializedName("followingPodcasts")
    var followingPodcasts: GraphQLConnection<Podcast>? = null
        private set

    @SerializedName("favoriteDiscs")
    var albums: GraphQLConnection<Album>? = null
        private set

    @SerializedName("recents")
    var recent: GraphQLNullableConnection<Recent>? = null
        private set

    @SerializedName("favoriteGenres")
    var favoriteGenres: GraphQLConnection<Genre>? = null
        private set

    @SerializedName("favoritePodcasts")
    var favoritePodcasts: GraphQLConnection<Podcast>? = null
        private set

    @SerializedName("hasFavoritedPodcastEpisodes")
    var hasFavoritedPodcastEpisodes: ArrayList<UserFavoritePodcastEpisodesStatus>? = null

    @SerializedName("favoritePodcastEpisodes")
    var favoritePodcastEpisodes: GraphQLConnection<PodcastEpisode>? = null
        private set

    @SerializedName("reactedSongs")
    var songs: GraphQLConnection<Song>? = null
        private set

    @SerializedName("hasFavoritedPodcast")
    var hasFavoritePodcast: ArrayList<FanStatus>? = null

    @SerializedName("newPodcastEpisodes")
    var newPodcastEpisodes: GraphQLConnection<PodcastEpisode>? = null
        private set

    @SerializedName("followedPlaylists")
    var playlist: GraphQLConnection<Playlist>? = null
        private set

    @SerializedName("isFan")
    var isArtistFan: ArrayList<FanStatus>? = null

    @SerializedName("isPlaylistFan")
    var isPlaylistFan: ArrayList<FanStatus>? = null
}
