/*
 * Appends a home response's sections to the fragment's lists, reading highlight fields without a
 * cache id and connection fields with one. Albums, artists and top songs are added the same way in
 * both cases. Stories come from the given list when present; otherwise they are filtered and
 * sorted through the fragment and cached under the cache id. Nothing is cleared here, so repeated
 * calls keep appending.
 */
package com.fennenex.palcomp3.fragments

import android.content.Context
import com.fennenex.palcomp3.backend.graphql.models.HomeItemsResponse
import com.fennenex.palcomp3.backend.graphql.models.Song
import com.fennenex.palcomp3.backend.graphql.models.VerifiedStory
import com.fennenex.palcomp3.backend.home.HomeSection

internal suspend fun processHomeResponseCoroutine(
    cacheId: String?,
    response: HomeItemsResponse,
    fragment: CapaFragment,
    storyList: List<VerifiedStory>?,
    context: android.content.Context
) {
    // Without a cache id the highlight sections are read, otherwise the plain connections
    if (cacheId == null) {
        val playlistHighlightItemData = response.playlistHighlight
        val highlightPlaylists = playlistHighlightItemData?.playlists
        if (highlightPlaylists != null && !highlightPlaylists.isEmpty()) {
            // Highlight playlists are capped at the PLAYLISTS section's request limit, while the
            // connection branch adds every node.
            fragment.playlists.addAll(highlightPlaylists.take(HomeSection.PLAYLISTS.requestLimit))
        }

        val clips = response.clipHighlight?.clips
        if (clips != null && !clips.isEmpty()) {
            // Null clips and clips without music are dropped, so three clips with one lacking
            // music add two songs.
            val songs: List<Song> = clips.mapNotNull { it?.music }
            if (!songs.isEmpty()) {
                fragment.featuredSongs.addAll(songs)
            }
        }

        // Only artist highlights are kept.
        val highlightList = response.homeHighlights?.nodes?.filter { it.isArtistHighlight }
        if (highlightList != null && !highlightList.isEmpty()) {
            fragment.highlights.addAll(highlightList)
        }
    } else {
        val playlists = response.playlists?.nodes
        if (playlists != null && playlists.isNotEmpty()) {
            fragment.playlists.addAll(playlists)
        }

        val nodes = response.clips?.nodes
        if (nodes != null && nodes.isNotEmpty()) {
            fragment.featuredSongs.addAll(nodes)
        }

        val highlightList = response.highlights?.nodes?.filter { it.isArtistHighlight }
        if (highlightList != null && !highlightList.isEmpty()) {
            fragment.highlights.addAll(highlightList)
        }
    }

    val featuredAlbums = response.topAlbums?.nodes
    if (featuredAlbums != null) {
        fragment.albums.addAll(featuredAlbums)
    }

    val featuredArtists = response.topArtists?.nodes
    if (featuredArtists != null) {
        fragment.artists.addAll(featuredArtists)
    }

    val topSongs = response.topSongs?.nodes
    if (topSongs != null) {
        fragment.topSongs.addAll(topSongs)
    }

    // A supplied story list is added as is, without filtering or caching.
    if (storyList != null) {
        fragment.stories.addAll(storyList)
    } else {
        // Missing story nodes become an empty list, so filtering still runs and an empty result is
        // cached.
        val nodes = response.verifiedStories?.nodes ?: ArrayList()
        val verifiedStories = fragment.filterAndSortStoryList(context, nodes)
        fragment.stories.addAll(verifiedStories)
        fragment.storiesHelper.cacheStories(cacheId, verifiedStories)
    }
}
