/*
 * Builds a PlaybackController from the downloadable songs that the download service does not yet
 * hold, and installs it on the activity. While scanning, it also sets the activity's
 * any-song-downloaded flag once a downloadable song appears.
 */
package com.fennenex.palcomp3.activities

import com.fennenex.palcomp3.backend.hits.HitsPage
import com.fennenex.palcomp3.backend.player.PlaybackController
import com.fennenex.palcomp3.models.SavablePlaylistItem
import com.fennenex.palcomp3.models.playable.PlayableType
import unnamed.AppEventBus

class OpenSongsSelectionAction(
    private val songs: List<SavablePlaylistItem>,
    private val activity: ArtistActivity,
    private val downloadEnabled: Boolean
) {

    operator fun invoke() {
        openUndownloadedSongs()
    }

    private fun openUndownloadedSongs() {
        // Without a download service nothing is scanned and the activity's controller stays
        // unchanged.
        val downloadService = AppEventBus.downloadService ?: return
        val undownloadedSongs = ArrayList<SavablePlaylistItem>()
        for (song in songs) {
            val id = song.id
            // Sets the flag on the first downloadable song found while it is still unset.
            if (!activity.isAnySongDownloaded && song.isDownloadable())
                activity.setAnySongDownloaded(song.isDownloadable())
            // Songs with no id are skipped, as are songs already downloaded as SONG.
            if (id != null && song.isDownloadable() && !downloadService.isPlayableDownloaded(id, PlayableType.SONG)) {
                undownloadedSongs.add(song)
            }
        }
        // An empty list still replaces the existing controller.
        activity.playbackController = PlaybackController(
            undownloadedSongs,
            activity,
            activity.adMediator,
            HitsPage.ARTIST_PAGE,
            activity.playlistOrigin,
            activity,
            downloadEnabled,
            activity.monetizationConfigRepository,
        )
    }
}
