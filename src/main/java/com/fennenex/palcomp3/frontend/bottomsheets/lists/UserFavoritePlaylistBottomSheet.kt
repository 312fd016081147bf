/*
 * Builds the bottom-sheet menu for a playlist the user has favorited or played recently. The menu
 * starts with a header item showing the playlist's name, genres, song count and cover, followed by
 * play, shuffle, share and remove actions. createAdapter passes that list to SheetAdapter, along
 * with a Glide request manager tied to this fragment and a dismiss callback. Both play actions go
 * through playPlaylist, which starts an activity from an IntentFactory intent. Removal is left
 * entirely to the onRemovePlaylist callback supplied by the caller.
 */
package com.fennenex.palcomp3.frontend.bottomsheets.lists

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Playlist
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.frontend.bottomsheets.BottomSheetRecycleViewBase
import unnamed.ActionItem
import unnamed.ShareHelper
import unnamed.IntentFactory
import unnamed.PlaylistInfoItem
import unnamed.SheetAdapter
import unnamed.SheetItem

class UserFavoritePlaylistBottomSheet(
    private val playlist: Playlist,
    private val isRecent: Boolean,
    private val playlistOrigin: PlaylistOrigin,
    private val onRemovePlaylist: () -> Unit
) : BottomSheetRecycleViewBase() {

    private var viewCache: HashMap<Any, Any>? = null

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // The item list is built once, when the adapter is created, and the trailing lambda
        // dismisses the sheet whenever SheetAdapter invokes it.
        return SheetAdapter(buildMenuItems(), Glide.with(this)) {
            dismiss()
        }
    }

    private fun buildMenuItems(): List<SheetItem> {
        // The return inside let leaves with the full list, so the fallthrough below runs only when
        // the fragment has no activity. A playlist whose songs is null shows a total of 0. The
        // last action's label and icon switch between remove-from-recent and unfavorite on
        // isRecent, but both call the same onRemovePlaylist.
        activity?.let { activity ->

            return listOf(
                PlaylistInfoItem(
                    title = playlist.name,
                    genres = playlist.genreSlugs,
                    songsTotal = playlist.songs?.total ?: 0,
                    coverUrl = playlist.coverSquare?.url2x
                ),
                ActionItem(
                    text = activity.getString(R.string.overflow_play),
                    iconResId = R.drawable.icon_reproduzir,
                    onClick = { playPlaylist(activity, playlistOrigin) }
                ),
                ActionItem(
                    text = activity.getString(R.string.overflow_play_shuffle),
                    iconResId = R.drawable.icon_reproduzir_aleatoriamente,
                    onClick = { playPlaylist(activity, playlistOrigin, shuffleOn = true) }
                ),
                ActionItem(
                    text = activity.getString(R.string.overflow_share),
                    iconResId = R.drawable.icon_compartilhar,
                    onClick = { sharePlaylist(activity) }
                ),
                ActionItem(
                    text = if (isRecent)
                        activity.getString(R.string.overflow_remove_recent)
                    else
                        activity.getString(R.string.overflow_no_favorite),
                    iconResId =  if (isRecent)
                        R.drawable.icon_remover_dos_recentes
                    else
                        R.drawable.icon_desfavoritar,
                    onClick = { onRemovePlaylist() }
                )
            )
        }

        // With no attached activity, the sheet shows no items.
        return emptyList()
    }

    /**
     * Both Play and Shuffle open the playlist page playing it, Shuffle in shuffled order.
     */
    private fun playPlaylist(context: Context, playlistOrigin: PlaylistOrigin, shuffleOn: Boolean = false) {
        // The context is the activity captured when the menu was built, and the intent always sets
        // actionPlay to true; shuffleOn only changes the shuffle flag.
        context.startActivity(
            IntentFactory.createIntent(
                context = context,
                playlistId = playlist.id,
                actionPlay = true,
                origin = playlistOrigin.type,
                shuffle = shuffleOn
            )
        )
    }

    private fun sharePlaylist(activity: FragmentActivity) {
        // Builds the share UI with the playlist-page share type and shows it at once.
        ShareHelper.playlist.open(activity, playlist, ShareHelper.Type.PLAYLIST_PAGE).show()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        // The base class tears down its view before this sheet clears its cache.
        super.onDestroyView()
        clearViewCache()
    }
}
