/*
 * Builds the overflow menu for an artist in a user's favorites or recents list. A header shows the
 * artist's name, play count and thumbnail. Play and shuffle both open the artist screen through
 * the same intent and differ only in the shuffle flag. Share opens the artist info dialog. The
 * remove item only calls the caller-supplied onRemoveArtist.
 */
package com.fennenex.palcomp3.frontend.bottomsheets.lists

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.frontend.bottomsheets.BottomSheetRecycleViewBase
import unnamed.ActionItem
import unnamed.ArtistHeaderItem
import unnamed.ArtistHighlightType
import unnamed.ArtistInfoArgs
import unnamed.ShareHelper
import unnamed.IntentFactory
import unnamed.SheetAdapter
import unnamed.SheetItem

/**
 * isRecent switches the last item between remove-from-recents and unfavorite wording and icons.
 */
class UserFavoriteArtistBottomSheet(private val artist: Artist,
                                    private val isRecent: Boolean,
                                    private val playlistOrigin: PlaylistOrigin,
                                    private val onRemoveArtist: () -> Unit) : BottomSheetRecycleViewBase() {

    /**
     * The adapter gets a Glide request manager tied to this fragment and a lambda that dismisses
     * the sheet.
     */
    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        val items = buildMenuItems()
        return SheetAdapter(items, Glide.with(this)) { dismiss() }
    }

    fun buildMenuItems(): List<SheetItem> {
        // With no attached activity the menu is empty, so no action can run without a context.
        val context = activity ?: return emptyList()

        return listOf(
                ArtistHeaderItem(
                        title = artist.name,
                        pms = artist.totalPlays,
                        imageUrl = artist.thumbnail?.url2x
                ),
                ActionItem(
                        actionText = context.getString(R.string.overflow_play),
                        iconRes = R.drawable.icon_reproduzir,
                        action = { startArtistPlaylist(context, playlistOrigin, false) }
                ),
                ActionItem(
                        actionText = context.getString(R.string.overflow_play_shuffle),
                        iconRes = R.drawable.icon_reproduzir_aleatoriamente,
                        action = { startArtistPlaylist(context, playlistOrigin, true) }
                ),
                ActionItem(
                        actionText = context.getString(R.string.overflow_share),
                        iconRes = R.drawable.icon_compartilhar,
                        action = { showInfo(context) }
                ),
                ActionItem(
                        actionText = if (isRecent) context.getString(R.string.overflow_remove_recent) else context.getString(R.string.overflow_no_favorite),
                        iconRes = if (isRecent) R.drawable.icon_remover_dos_recentes else R.drawable.icon_desfavoritar,
                        action = { onRemoveArtist() }
                )
        )
    }

    /**
     * Artist is non-null here, so the dialog is always built. The album sheet's version skips this
     * when the artist is missing.
     */
    private fun showInfo(context: FragmentActivity) {
        ShareHelper.newArtistDialog(
                activityContext = context,
                artistInfoArgs = ArtistInfoArgs(artist),
                infoDialogType = ShareHelper.Type.ARTIST_PAGE
        ).show()
    }

    /**
     * The playlistOrigin parameter shadows the property of the same name. Both call sites pass
     * that property, so the values match.
     */
    private fun startArtistPlaylist(context: FragmentActivity, playlistOrigin: PlaylistOrigin, shuffle: Boolean) {
        // The three null arguments are passed as is. The highlight type is fixed, so play and
        // shuffle differ only in the shuffle flag.
        val intent = IntentFactory.createArtistIntent(
                context,
                artist.dns,
                artist.name,
                null,
                null,
                null,
                ArtistHighlightType.PLAYS_WITH_SUPER_HIGHLIGHT.type,
                shuffle,
                playlistOrigin.type
        )
        // Playback itself begins in the launched screen; this sheet only starts the activity.
        context.startActivity(intent)
    }

}
