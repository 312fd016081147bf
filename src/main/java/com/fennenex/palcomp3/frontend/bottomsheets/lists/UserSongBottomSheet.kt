/*
 * Builds the overflow bottom sheet for one entry of a user's song list, where entries may be Song
 * or SongPlayable objects. createAdapter hands SheetAdapter a header and five action rows from
 * buildItems. The header and rows read the selected element through Any extension helpers that
 * branch on its runtime type. The rows lead to ArtistIntentLauncher, to PlaylistChooser with
 * PlaylistChoiceListener, to ShareHelper, or to the caller's onRemoveSong callback. Whenever a
 * SongPlayable is needed, a Song is first turned into one by PlaylistBuilder through its artist.
 */
package com.fennenex.palcomp3.frontend.bottomsheets.lists

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.PlayerActivity
import com.fennenex.palcomp3.backend.graphql.models.Song
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.backend.player.PlaylistSource
import com.fennenex.palcomp3.frontend.bottomsheets.BottomSheetRecycleViewBase
import unnamed.ActionItem
import unnamed.ArtistIntentLauncher
import unnamed.ErrorDialog
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import unnamed.ShareHelper
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import unnamed.PlaylistBuilder
import unnamed.PlaylistChooser
import unnamed.SheetAdapter
import unnamed.SheetItem
import unnamed.SongHeaderItem
import unnamed.UserPlaylist
import unnamed.UserPlaylistManager

/**
 * listSong is the whole list and position is the tapped index into it. The sheet never removes
 * anything itself: the last row only calls onRemoveSong, and isRecent picks that row's label and
 * icon.
 */
class UserSongBottomSheet(
    private val listSong: List<Any>,
    private var position: Int,
    private var playlistOrigin: PlaylistOrigin,
    private var playlistSource: PlaylistSource,
    private var isRecent: Boolean,
    private var onRemoveSong: () -> Unit
) : BottomSheetRecycleViewBase() {

    companion object {}

    /**
     * The item list is built once, here, and the adapter receives this::dismiss as its close
     * callback.
     */
    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return SheetAdapter(buildItems(), Glide.with(this), this::dismiss)
    }

    /**
     * Every helper raises this one message for a wrong element type.
     */
    private fun unexpectedTypeException() = Exception("Element type not expected")

    private fun buildItems(): List<SheetItem> {
        // position must be a valid index into listSong, or this throws before anything is built.
        // The element must be a Song or a SongPlayable, since the helpers below throw for any other
        // type.
        val element = listSong[position]
        // With no attached activity the sheet gets no items, but the element lookup above has
        // already run by then.
        val activity = activity ?: return listOf()

        // None of the items is null, so the list always holds six entries in this order. The casts
        // give the list the common SheetItem type.
        return listOfNotNull(
            SongHeaderItem(
                title = element.getSongName() ?: "",
                subtitle = element.getArtistName() ?: requireContext().getString(R.string.unknown_artist),
                imageUrl = element.getThumbnailUrl(),
                durationInMilliseconds = element.getDuration()
            ) as SheetItem,

            ActionItem(
                title = activity.getString(R.string.overflow_play),
                imageIdRes = R.drawable.icon_reproduzir
            ) {
                // The type of the first entry sets the play mode for the whole list. A Song list
                // plays only the tapped song. A SongPlayable list is handed over in full with
                // position, so playback starts at the tapped entry. If the first entry is neither
                // type, the row does nothing.
                val playlist = listSong[0]
                when (playlist) {
                    is Song -> ArtistIntentLauncher.playSong(
                        activity,
                        listSong[position] as Song
                    )
                    is SongPlayable -> ArtistIntentLauncher.playSongs(
                        activity,
                        listSong as List<SongPlayable>,
                        playlistOrigin,
                        playlistSource,
                        position
                    )
                }
            } as SheetItem,

            ActionItem(
                title = activity.getString(R.string.overflow_add_playlist),
                imageIdRes = R.drawable.icon_adicionar_a_uma_playlist
            ) {
                // The activity serves both as the dialog's context and as the source of its
                // fragment manager.
                addToPlaylistFor(activity, activity.supportFragmentManager, element)
            } as SheetItem,
            ActionItem(
                title = activity.getString(R.string.overflow_artist),
                imageIdRes = R.drawable.icon_artistas
            ) {
                val name = element.getArtistName()
                val dns = element.getArtistDns()
                // The row does nothing without an artist name, while a null dns is passed through
                // as is.
                if (name != null) {
                    ArtistIntentLauncher.openArtist(activity, name, dns, playlistOrigin)
                }
            } as SheetItem,
            ActionItem(
                title = activity.getString(R.string.overflow_share),
                imageIdRes = R.drawable.icon_compartilhar
            ) {
                shareItemFor(activity, element)
            } as SheetItem,
            ActionItem(
                title =
                if (isRecent)
                    activity.getString(R.string.overflow_remove_recent)
                else
                    activity.getString(R.string.overflow_no_favorite),
                imageIdRes =
                if (isRecent)
                    R.drawable.icon_remover_dos_recentes
                else
                    R.drawable.icon_desfavoritar,
                action = {
                    onRemoveSong()
                }
            ) as SheetItem
        )
    }

    /**
     * These helpers throw for anything other than Song or SongPlayable. They run while the items
     * are built, so one such element stops the whole sheet from being created.
     */
    private fun Any.getSongName(): String? = when (this) {
        is Song -> name
        is SongPlayable -> title
        else -> throw unexpectedTypeException()
    }

    /**
     * For a Song a missing artist gives null, so the header falls back to the unknown_artist
     * string.
     */
    private fun Any.getArtistName(): String? = when (this) {
        is Song -> artist?.name
        is SongPlayable -> artistName
        else -> throw unexpectedTypeException()
    }

    private fun Any.getArtistDns(): String? = when (this) {
        is Song -> artist?.dns
        is SongPlayable -> artistDns
        else -> throw unexpectedTypeException()
    }

    /**
     * The result is null if the artist, its thumbnail or url2x is missing along the chain.
     */
    private fun Any.getThumbnailUrl(): String? = when (this) {
        is Song -> artist?.thumbnail?.url2x
        is SongPlayable -> palcoArtist?.thumbnail?.url2x
        else -> throw unexpectedTypeException()
    }

    /**
     * A Song carries no duration here, so its header always gets null. A SongPlayable reads it
     * from media().
     */
    private fun Any.getDuration(): Long? = when (this) {
        is Song -> null
        is SongPlayable -> media().duration
        else -> throw unexpectedTypeException()
    }

    private fun addToPlaylistFor(context: Context, fragmentManager: FragmentManager, element: Any) {
        // The chooser is created before the activity check. If the sheet is detached, it is never
        // shown.
        val playlistDialog = PlaylistChooser(context)
        activity?.let { activity ->
            val playerTrack: SongPlayable? = when (element) {
                is Song -> {
                    // A Song can only become a SongPlayable through its artist. Without an artist,
                    // playerTrack is null and nothing opens. Only one song goes in, so index 0 is
                    // its track.
                    element.artist?.let {
                        PlaylistBuilder().build(it, null, listOf(element))[0]
                    }
                }
                is SongPlayable -> element
                else -> null
            }
            // The chooser opens only when a track could be obtained, so a Song without an artist
            // gives no feedback.
            playerTrack?.let { track ->
                val playlistChoiceListener = PlaylistChoiceListener(activity, track, context)
                playlistDialog.choosePlaylistOrCreateIt(playlistChoiceListener, fragmentManager)
            }
        }
    }

    private fun shareItemFor(activity: FragmentActivity, element: Any) {
        // Other types are skipped silently here. Such an element would already have thrown while
        // the header was built.
        when (element) {
            is Song -> shareSong(activity, element)
            is SongPlayable -> sharePlayable(activity, element)
        }
    }

    private fun sharePlayable(activity: FragmentActivity, playerTrack: SongPlayable) {
        // Non-internal tracks are tagged "share:externo" and internal ones "share:palco". The tag
        // goes to setTracking with the fixed "song_bottom_sheet" before the share is shown.
        val label = if (!playerTrack.isInternal()) {
            "share:externo"
        } else {
            "share:palco"
        }
        ShareHelper.create(activity, playerTrack, ShareHelper.Source.PLAYER_PAGE)
            .apply { setTracking("song_bottom_sheet", label) }
            .show()
    }

    private fun shareSong(activity: FragmentActivity, song: Song) {
        // This uses the same one-song PlaylistBuilder conversion as addToPlaylistFor, so index 0
        // is the shared track. A Song without an artist shares nothing.
        song.artist?.let { artist ->
            PlaylistBuilder().build(artist, null, listOf(song)).let { playerTracks ->
                val label = if (!playerTracks[0].isInternal()) {
                    "share:externo"
                } else {
                    "share:palco"
                }
                ShareHelper.create(
                    activity,
                    playerTracks[0],
                    ShareHelper.Source.PLAYER_PAGE
                ).apply { setTracking("song_bottom_sheet", label) }
                    .show()
            }
        }
    }

    /**
     * Holds everything needed to add the chosen track once the user picks or creates a playlist.
     */
    private class PlaylistChoiceListener(
        private val activity: FragmentActivity,
        private val track: SongPlayable,
        private val context: Context
    ) : PlaylistChooser.Listener {

        override fun onPlaylistChosen(playlist: UserPlaylist, isNewPlaylist: Boolean) {
            // The callback gets a flag saying whether the track is already in the playlist. Both
            // outcomes end in the same ErrorDialog, which shows either the duplicate message or
            // the success message.
            val callback = { duplicatedSong: Boolean ->
                val errorMessage = if (duplicatedSong) {
                    context.resources.getString(R.string.song_x_already_in)
                } else {
                    // Analytics run only on a successful add. The add-to-playlist event is also
                    // sent only when the playlist was just created.
                    if (isNewPlaylist) {
                        AnalyticsTracker
                            .trackAddToPlaylist(activity, "FavoriteBottomSheet")
                    }
                    AnalyticsTracker
                        .trackSongAdded(activity)
                    // The success text is formatted with the track's title, while the duplicate
                    // text takes no argument.
                    context.resources.getString(R.string.song_x_added, track.title)
                }

                ErrorDialog().show(context, errorMessage)
            }

            // The playlist is addressed by its id, and the outcome arrives only through the
            // callback above.
            UserPlaylistManager.addSong(
                activity,
                playlist.id,
                track,
                callback
            )
        }

        /**
         * Chooser errors are only logged, tagged with PlayerActivity's simple class name. The user
         * is shown nothing.
         */
        override fun onPlaylistError(error: String) {
            Log.e(
                PlayerActivity::class.java.simpleName,
                "\"$error\" on choosePlaylistOrCreateIt."
            )
        }
    }

}
