/*
 * Builds the rows of a bottom sheet shown over the player: a header for the song now playing and
 * two actions, add to playlist and share. createAdapter asks buildMenuItems for the rows, and
 * buildMenuItems reads the current song from the player service's queue. Each action lambda
 * captures the activity and that song, then opens either the playlist chooser or the share dialog.
 * PlaylistChoiceCallback runs after a playlist is picked: it adds the song, shows a dialog with
 * the outcome and records analytics.
 */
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
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import unnamed.ShareHelper
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import unnamed.UserPlaylist
import unnamed.UserPlaylistManager
import unnamed.PlaylistChooser
import unnamed.SheetAdapter
import unnamed.SheetItem
import unnamed.SongHeaderItem

class PlayerBottomSheet(private val playerService: PlayerService?) : BottomSheetRecycleViewBase() {

    companion object {}

    /**
     * The rows are built once, when the adapter is created, and the sheet's own dismiss is handed
     * to SheetAdapter as a callback.
     */
    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        val items = buildMenuItems()
        return SheetAdapter(
            items,
            Glide.with(this),
            { dismiss() },
        )
    }

    private fun buildMenuItems(): List<SheetItem> {
        // If the fragment has no activity or nothing playable is found, the sheet gets an empty
        // list and shows no rows.
        val activity = activity ?: return emptyList()
        val currentSong = getCurrentSong(playerService) ?: return emptyList()

        // A missing artist or title falls back to a localized placeholder, so the header never
        // gets a null text.
        val artistName = currentSong.artistName ?: activity.getString(R.string.unknown_artist)
        val songName = currentSong.title ?: activity.getString(R.string.unknown_song)

        // External songs have no footnote; other songs show their album's name.
        val footnote = if (!currentSong.isInternal())
            null
        else
            currentSong.album?.name

        // The thumbnail flag is set when the song has an album; the URL is the album's cover.
        val hasThumb = currentSong.album != null
        // hasThumb can be true while thumbUrl is null, when the song has an album but the album
        // has no picture.
        val thumbUrl = currentSong.album?.picture?.url

        return listOf(
            SongHeaderItem(songName, artistName, footnote, hasThumb, thumbUrl),
            ActionItem(activity.getString(R.string.add_to_playlist), icon = R.drawable.icon_adicionar_a_uma_playlist) {
                // The song is captured when the rows are built, so the action applies to the song
                // that was playing when the sheet opened, even if the queue has moved on since.
                showPlaylistChooser(activity, currentSong)
            },
            ActionItem(activity.getString(R.string.share), icon = R.drawable.icon_compartilhar) {
                sendShareTracking(activity, currentSong)
            },
        )
    }

    private fun showPlaylistChooser(activity: FragmentActivity, track: SongPlayable?) {
        track ?: return
        val playlistChooser = PlaylistChooser(activity)
        // The callback keeps the activity and track, because the result arrives only after the
        // chooser finishes.
        val callback = PlaylistChoiceCallback(activity, track)
        playlistChooser.choosePlaylistOrCreateIt(callback, activity.supportFragmentManager)
    }

    @Suppress("MemberVisibilityCanBePrivate", "CanBeParameter")
    internal class PlaylistChoiceCallback(
        private val activity: FragmentActivity,
        private val track: SongPlayable
    ) : PlaylistChooser.Listener {
        override fun onPlaylistChosen(playlist: UserPlaylist, isNewPlaylist: Boolean) {
            // When the error flag is true, the user sees the "already in" message. Otherwise the
            // user sees the "added" message with the track title, and analytics are sent.
            UserPlaylistManager.addSong(activity, (playlist.id), track) { error ->
                when {
                    error -> {
                        ErrorDialog().show(
                            activity,
                            activity.resources.getString(R.string.song_x_already_in),
                        )
                    }
                    else -> {
                        ErrorDialog().show(
                            activity,
                            activity.resources.getString(R.string.song_x_added, track.title),
                        )
                        // The add-to-playlist event is sent only when the chooser created a new
                        // playlist, while the song-added event is sent after every successful add.
                        if (isNewPlaylist) {
                            AnalyticsTracker.trackAddToPlaylist(activity, "player")
                        }
                        AnalyticsTracker.trackSongAdded(activity)
                    }
                }
            }
        }

        override fun onPlaylistError(error: String) {
            // The failure is only logged, tagged with PlayerActivity's class name, and nothing is
            // shown to the user.
            Log.e(PlayerActivity::class.java.simpleName, "\"$error\" on choosePlaylistOrCreateIt.")
        }

    }

    private fun getCurrentSong(playerService: PlayerService?): SongPlayable? {
        playerService ?: return null
        val queue = playerService.playerQueue
        // All three checks must pass: a non-null queue, at least one song and an index of 0 or
        // more. An index of -1 gives null, and so does a current item that is not a SongPlayable.
        return if (queue != null && queue.songs.isNotEmpty() && queue.index >= 0) {
            queue.current as? SongPlayable
        } else null
    }

    private fun sendShareTracking(activity: FragmentActivity, track: SongPlayable?) {
        track ?: return

        // External songs are tagged "share:externo", and all others are tagged "share:palco".
        val triggerSource = if (!track.isInternal()) "share:externo" else "share:palco"

        val shareDialog = ShareHelper
            .create(
                activity, track,
                ShareHelper.Source.PLAYER_PAGE
            )
        // The tracking labels are set before show, so the dialog carries them from the moment it
        // opens.
        shareDialog.setTracking(
            "Player:full",
            triggerSource
        )
        shareDialog.show()
    }
}
