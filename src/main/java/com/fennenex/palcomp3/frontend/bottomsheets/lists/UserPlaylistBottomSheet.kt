/*
 * Builds the overflow menu for a playlist the user owns, with up to six actions: play, play
 * random, add songs, rename, clear and delete. Each action only forwards to the matching
 * constructor callback, so the caller decides what happens, and SheetAdapter receives the list
 * together with a dismiss callback. Two flags prune the menu: hidePlayActions removes the play
 * entries, and hideEditActions removes the editing entries. Clear needs both flags to be false.
 */
package com.fennenex.palcomp3.frontend.bottomsheets.lists

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.frontend.bottomsheets.BottomSheetRecycleViewBase
import unnamed.ActionItem
import unnamed.SheetAdapter
import unnamed.SheetItem

class UserPlaylistBottomSheet(
    val onPlayClick: () -> Unit,
    val onPlayRandomClick: () -> Unit,
    val onAddSongClick: () -> Unit,
    val onRenameClick: () -> Unit,
    val onClearClick: () -> Unit,
    val onRemoveClick: () -> Unit,
    private val hideEditActions: Boolean,
    private val hidePlayActions: Boolean = false
) : BottomSheetRecycleViewBase() {

    private var viewCache: HashMap<Any, Any>? = null

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return SheetAdapter(buildMenuItems(), Glide.with(this)) {
            dismiss()
        }
    }

    private fun buildMenuItems(): List<SheetItem> {
        // Without an attached activity no strings can be loaded, so the sheet is empty.
        val activity = activity ?: return emptyList()

        val play = if (hidePlayActions) null else
            ActionItem(
                text = activity.getString(R.string.play),
                iconResId = R.drawable.icon_reproduzir,
                onClick = { onPlayClick() }
            )

        val playRandom = if (hidePlayActions) null else
            ActionItem(
                text = activity.getString(R.string.play_random),
                iconResId = R.drawable.icon_reproduzir_aleatoriamente,
                onClick = { onPlayRandomClick() }
            )

        val addSong = if (!hideEditActions)
            ActionItem(
                text = activity.getString(R.string.add_music_to_playlist),
                iconResId = R.drawable.icon_adicionar_musicas,
                onClick = { onAddSongClick() }
            )
        else
            null

        val rename = if (!hideEditActions)
            ActionItem(
                text = activity.getString(R.string.rename_playlist),
                iconResId = R.drawable.icon_renomear,
                onClick = { onRenameClick() }
            )
        else
            null

        // Clear is the only item gated on both flags. With hidePlayActions true and
        // hideEditActions false, add, rename and delete still appear, but clear does not.
        val clear = if (!(hidePlayActions || hideEditActions)) ActionItem(
            text = activity.getString(R.string.clear_playlist),
            iconResId = R.drawable.icon_limpar,
            onClick = { onClearClick() }
        )
        else
            null

        val remove = if (!hideEditActions) ActionItem(
            text = activity.getString(R.string.delete_playlist),
            iconResId = R.drawable.icon_excluir,
            onClick = { onRemoveClick() }
        )
        else
            null

        // listOfNotNull drops the hidden items and keeps this order. For example, hideEditActions
        // true with hidePlayActions false leaves only play and play random, and both flags true
        // leave an empty menu.
        return listOfNotNull(
            play,
            playRandom,
            addSong,
            rename,
            clear,
            remove
        )
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
