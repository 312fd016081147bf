/*
 * Shows a bottom sheet for a recently played entry with three actions: play, go to artist and
 * remove. The sheet holds no song data of its own. Each row only runs a lambda given by whoever
 * creates the sheet, and that lambda captures whatever the action needs. The rows are built when
 * the adapter is created, and dismiss is passed to SheetAdapter.
 */
package com.fennenex.palcomp3.frontend.bottomsheets.lists

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.frontend.bottomsheets.BottomSheetRecycleViewBase
import unnamed.ActionItem
import unnamed.SheetAdapter
import unnamed.SheetItem

class RecentlyPlayedBottomSheet(
    val playSong: () -> Unit,
    val goToArtist: () -> Unit,
    val removeSong: () -> Unit
) : BottomSheetRecycleViewBase() {

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        val menuItems = buildMenuItems()
        return SheetAdapter(
            menuItems,
            Glide.with(this),
            { dismiss() },
        )
    }

    private fun buildMenuItems(): List<SheetItem> {
        // Without an attached activity the strings cannot be loaded, so the sheet gets no rows.
        val activity = activity ?: return emptyList()

        return listOf(
            ActionItem(
                text = activity.getString(R.string.overflow_play),
                icon = R.drawable.icon_reproduzir,
                action = { playSong() }
            ),
            ActionItem(
                text = activity.getString(R.string.overflow_artist),
                icon = R.drawable.icon_artistas,
                action = { goToArtist() }
            ),
            ActionItem(
                text = activity.getString(R.string.remove),
                icon = R.drawable.icon_remover_dos_recentes,
                action = { removeSong() }
            ),
        )
    }

}
