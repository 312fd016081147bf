package com.fennenex.palcomp3.frontend.bottomsheets.lists

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.PlayerActivity
import com.fennenex.palcomp3.frontend.bottomsheets.BottomSheetRecycleViewBase
import com.fennenex.palcomp3.services.PlayerService
import unnamed.ActionItem
import unnamed.ErrorDialog
import unnamed.GenreSelection
import unnamed.InfoDialogs
import unnamed.PlayerTrack
import unnamed.Playlist
import unnamed.PlaylistAdder
import unnamed.PlaylistChooser
import unnamed.SheetAdapter
import unnamed.SheetItem
import unnamed.SongHeaderItem

class PlayerBottomSheet(private val playerService: PlayerService?) : BottomSheetRecycleViewBase() {

    companion object

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        val items = buildMenuItems()
        return SheetAdapter(
            items,
            Glide.with(this),
            { dismiss() },
        )
    }

    private fun buildMenuItems(): List<SheetItem> {
        // Both early returns leave the menu empty: when the fragment has no activity, or no
        // current track can be resolved.
        val activity = activity ?: return emptyList()
        val currentSong = getCurrentSong(playerService) ?: return emptyList()

        val artistName = currentSong.artist.name ?: activity.getString(R.string.unknown_artist)
        val songName = currentSong.song.name ?: activity.getString(R.string.unknown_song)

        // External songs take the artist's external subtitle; other songs prefer the album title
        // and fall back to the artist subtitle.
        val footnote = if (currentSong.song.isExternal)
            currentSong.artist.externalSubtitle
        else
            currentSong.album?.title ?: currentSong.artist.subtitle

        // The thumbnail flag is set when the album has a title or an id, while the URL passed is
        // the album id alone.
        val hasThumb = currentSong.album?.title != null || currentSong.album?.id != null
        val thumbUrl = currentSong.album?.id

        return listOf(
            SongHeaderItem(songName, artistName, footnote, hasThumb, thumbUrl),
            ActionItem(activity.getString(R.string.add_to_playlist), icon = R.drawable.icon_adicionar_a_uma_playlist) {
                showPlaylistChooser(activity, currentSong)
            },
            ActionItem(activity.getString(R.string.share), icon = R.drawable.icon_compartilhar) {
                sendShareTracking(activity, currentSong)
            },
        )
    }

    private fun showPlaylistChooser(activity: FragmentActivity, track: PlayerTrack?) {
        track ?: return
        val playlistChooser = PlaylistChooser(activity)
        val callback = PlaylistChoiceCallback(activity, track)
        playlistChooser.show(callback, activity.supportFragmentManager)
    }

    @Suppress("MemberVisibilityCanBePrivate", "CanBeParameter")
    internal class PlaylistChoiceCallback(
        private val activity: FragmentActivity,
        private val track: PlayerTrack
    ) : PlaylistChooser.Callback {
        override fun onPlaylistChosen(playlist: Playlist, isNewPlaylist: Boolean) {
            PlaylistAdder.addTrack(activity, (playlist.id), track) { error ->
                when {
                    // A true error flag is reported as the song already being in the chosen
                    // playlist.
                    error -> {
                        ErrorDialog().show(
                            activity,
                            activity.resources.getString(R.string.song_x_already_in),
                        )
                    }
                    else -> {
                        ErrorDialog().show(
                            activity,
                            activity.resources.getString(R.string.song_x_added, track.song.name),
                        )
                        // The new-playlist event is sent only when the chooser created the
                        // playlist; the song-added event follows every success.
                        if (isNewPlaylist) {
                            GenreSelection.trackNewPlaylist(activity, "player")
                        }
                        GenreSelection.trackSongAdded(activity)
                    }
                }
            }
        }

        override fun onChooseError(error: String) {
            // Chooser errors are only logged, tagged with the player activity's class name.
            Log.e(PlayerActivity::class.java.simpleName, "\"$error\" on choosePlaylistOrCreateIt.")
        }

    }

    private fun getCurrentSong(playerService: PlayerService?): PlayerTrack? {
        playerService ?: return null
        val queue = playerService.queue
        // The current track is read only when a queue exists, holds tracks and has a non-negative
        // index; otherwise null.
        return if (queue != null && queue.tracks.isNotEmpty() && queue.currentIndex >= 0) {
            queue.currentTrack
        } else null
    }

    private fun sendShareTracking(activity: FragmentActivity, track: PlayerTrack?) {
        track ?: return

        // The trigger source tells external songs apart from catalog songs in share tracking.
        val triggerSource = if (track.song.isExternal) "share:externo" else "share:palco"

        val shareDialog = InfoDialogs
            .create(
                activity, track,
                InfoDialogs.PageType.PLAYER_PAGE
            )
        shareDialog.setTrackingInfo(
            "Player:full",
            triggerSource
        )
        shareDialog.show()
    }
}
