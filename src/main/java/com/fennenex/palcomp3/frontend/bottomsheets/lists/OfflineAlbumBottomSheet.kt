/*
 * Builds a bottom sheet for an offline album, showing an album header and two play actions.
 * createAdapter wraps the items from createAdapterList in a SheetAdapter, and each action forwards
 * to the playSongs callback given by the caller.
 */
package com.fennenex.palcomp3.frontend.bottomsheets.lists

import android.app.Activity

import androidx.recyclerview.widget.RecyclerView

import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.frontend.bottomsheets.BottomSheetRecycleViewBase

import unnamed.ActionItem
import unnamed.AlbumHeaderItem
import unnamed.ImageLoader
import com.bumptech.glide.Glide
import unnamed.SheetAdapter
import unnamed.SheetItem

class OfflineAlbumBottomSheet(
    private val albumName: String,
    private val imageLoader: ImageLoader?,
    private val artistName: String,
    private val playSongs: (initialPosition: Int, shuffle: Boolean, addToEnd: Boolean) -> Unit
) : BottomSheetRecycleViewBase() {

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        val adapterList = createAdapterList()

        // Glide is bound to this fragment, so its image loads follow the fragment's lifecycle.
        val glide = Glide.with(this@OfflineAlbumBottomSheet)

        return SheetAdapter(adapterList, glide, dismissSheet = { dismiss() })
    }

    /**
     * Album bottom sheet's adapter items
     */
    fun createAdapterList(): List<SheetItem> {
        // When the fragment is not attached to an activity, no strings can be resolved and the
        // sheet gets no items.
        val ctx: Activity = activity ?: return emptyList()

        return listOf(
            AlbumHeaderItem(
                name = albumName,
                authorName = artistName,
                imageLoader = imageLoader
            ),
            ActionItem(
                title = ctx.getString(R.string.play),
                icon = R.drawable.icon_reproduzir,
                onClick = { playSongs(0, false, false) }
            ),
            ActionItem(
                title = ctx.getString(R.string.play_random),
                icon = R.drawable.icon_reproduzir_aleatoriamente,
                onClick = { playSongs(0, true, false) }
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
