/*
 * Offers refresh, open-externally, copy and share actions for browserUrl. Refresh is handed to the
 * onReloadItemSelected callback. The other three act on browserUrl directly, either by starting an
 * activity or by writing to the system clipboard. As in the other sheets, rows come from
 * buildItems via SheetAdapter and exist only while the fragment is attached.
 */
package com.fennenex.palcomp3.frontend.bottomsheets.lists

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.frontend.bottomsheets.BottomSheetRecycleViewBase
import unnamed.SheetAdapter
import unnamed.SheetItem

class MiniBrowserBottomSheet(
    private val browserUrl: String,
    private val onReloadItemSelected: () -> Unit
) : BottomSheetRecycleViewBase() {

    companion object {
        /**
         * Label attached to the clip data; it describes the clip and is not part of the copied
         * text.
         */
        private const val CLIP_DATA_LABEL = "URL_Browser_Palco"
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return SheetAdapter(buildItems(), Glide.with(this)) {
            dismiss()
        }
    }

    /**
     * Rows appear in list order, and an empty list is returned when no activity is attached.
     */
    private fun buildItems(): List<SheetItem> {
        return activity?.let { activity ->
            listOf<SheetItem>(
                unnamed.ActionItem(
                    title = activity.getString(R.string.mini_browser_page_refresh),
                    drawableRes = R.drawable.icone_atualizar,
                    onItemClick = {
                        onReloadItemSelected()
                    }
                ),

                unnamed.ActionItem(
                    title = activity.getString(R.string.mini_browser_open_browser),
                    drawableRes = R.drawable.icone_abrir_no_navegador,
                    onItemClick = {
                        openInBrowser()
                    }
                ),

                unnamed.ActionItem(
                    title = activity.getString(R.string.mini_browser_copy),
                    drawableRes = R.drawable.icone_copiar_url,
                    onItemClick = {
                        copyUrlToClipboard()
                    }
                ),

                unnamed.ActionItem(
                    title = activity.getString(R.string.mini_browser_share),
                    drawableRes = R.drawable.icone_compartilhar,
                    onItemClick = {
                        shareUrl()
                    }
                )
            )
        } ?: emptyList()
    }

    private fun shareUrl() {
        // The URL goes out as plain text through a chooser. The chooser title is null when the
        // fragment is detached.
        startActivity(
            Intent.createChooser(
                Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, browserUrl)
                    type = "text/plain"
                },
                activity?.getString(R.string.mini_browser_share)
            )
        )
    }

    private fun openInBrowser() {
        // Uri.parse does not validate browserUrl, so whichever app handles ACTION_VIEW for that
        // URI receives it as is.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(browserUrl)))
    }

    private fun copyUrlToClipboard() {
        // Does nothing when detached. Inside with, getString resolves to the fragment because
        // ClipboardManager has no such method. The toast confirming the copy is centered
        // vertically with zero offsets.
        activity?.let { activity ->
            with(activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager) {
                primaryClip = ClipData.newPlainText(
                    /* label = */ CLIP_DATA_LABEL,
                    /* text = */ browserUrl
                )

                Toast.makeText(
                    this@MiniBrowserBottomSheet.activity,
                    getString(R.string.mini_browser_copy_text),
                    Toast.LENGTH_SHORT
                ).apply {
                    setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                    show()
                }
            }
        }
    }
}
