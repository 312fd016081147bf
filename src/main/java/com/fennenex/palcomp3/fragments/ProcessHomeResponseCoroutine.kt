package com.fennenex.palcomp3.fragments

import android.content.Context
import com.fennenex.palcomp3.backend.graphql.models.HomeItemsResponse
import com.fennenex.palcomp3.backend.graphql.models.Song
import com.fennenex.palcomp3.backend.graphql.models.VerifiedStory
import com.fennenex.palcomp3.backend.home.HomeSection

internal suspend fun processHomeResponseCoroutine(
    cacheId: String?,
    response: HomeItemsResponse,
    manager: CapaFragment,
    storyList: List<VerifiedStory>?,
    context: android.content.Context
) {
    // Without a cache id the highlight sections are read, otherwise the plain connections
    if (cacheId == null) {
        val playlistHighlightItemData = response.getPlaylistHighlight()
        val highlightPlaylists = playlistHighlightItemData?.getPlaylists()
        if (highlightPlaylists != null && !highlightPlaylists.isEmpty()) {
            // Highlight playlists are capped at the playlists request limit; the cached branch
            // adds every node.
            manager.getPlaylists().addAll(highlightPlaylists.take(HomeSection.PLAYLISTS.getRequestLimit()))
        }

        val clips = response.getClipHighlight()?.getClips()
        if (clips != null && !clips.isEmpty()) {
            // Null clips and clips without music are dropped.
            val songs: List<Song> = clips.mapNotNull { it?.getMusic() }
            if (!songs.isEmpty()) {
                manager.getFeaturedSongs().addAll(songs)
            }
        }

        // Only artist highlights are kept.
        val highlightList = response.getHomeHighlights()?.getNodes()?.filter { it.isArtistHighlight() }
        if (highlightList != null && !highlightList.isEmpty()) {
            manager.getHighlights().addAll(highlightList)
        }
    } else {
        val playlists = response.getPlaylists()?.getNodes()
        if (playlists != null && playlists.isNotEmpty()) {
            manager.getPlaylists().addAll(playlists)
        }

        val nodes = response.getClips()?.getNodes()
        if (nodes != null && nodes.isNotEmpty()) {
            manager.getFeaturedSongs().addAll(nodes)
        }

        val highlightList = response.getHighlights()?.getNodes()?.filter { it.isArtistHighlight() }
        if (highlightList != null && !highlightList.isEmpty()) {
            manager.getHighlights().addAll(highlightList)
        }
    }

    // Both branches reach this point. Every list is appended to, never replaced, so a second call
    // adds duplicates.
    val featuredAlbums = response.getTopAlbums()?.getNodes()
    if (featuredAlbums != null) {
        manager.getAlbums().addAll(featuredAlbums)
    }

    val featuredArtists = response.getTopArtists()?.getNodes()
    if (featuredArtists != null) {
        manager.getArtists().addAll(featuredArtists)
    }

    val topSongs = response.getTopSongs()?.getNodes()
    if (topSongs != null) {
        manager.getTopSongs().addAll(topSongs)
    }

    // Stories passed in are added as they are, with no filtering or sorting.
    if (storyList != null) {
        manager.getStories().addAll(storyList)
    } else {
        // Missing stories become an empty list, which is still filtered and cached.
        val nodes = response.getVerifiedStories()?.getNodes() ?: ArrayList()
        val verifiedStories = manager.filterAndSortStoryListOf(context, nodes)
        manager.getStories().addAll(verifiedStories)
        val helper = manager.getStoriesHelper()
        // cacheId may be null here, because that is the highlight branch.
        helper.cacheStories(cacheId, verifiedStories)
    }
}
