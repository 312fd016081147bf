/*
 * Builds the action sheet for an artist: a header row with name, formatted play count and
 * thumbnail, a spacer, then play, shuffle, share, report, download-all and favorite rows.
 * createAdapter passes the rows to SheetAdapter with a Glide request manager tied to this
 * fragment. Click lambdas forward to the playAt and onFavoriteDidClick callbacks, DownloadAll,
 * ShareHelper, ReportDialog and AnalyticsTracker. Nothing is built unless the fragment is attached
 * to an activity.
 */
package com.fennenex.palcomp3.frontend.bottomsheets.lists

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.frontend.ReportDialog
import com.fennenex.palcomp3.frontend.bottomsheets.BottomSheetRecycleViewBase
import unnamed.DownloadAll
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import unnamed.ShareHelper
import unnamed.ArtistInfoArgs
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import unnamed.QuantityStrings
import unnamed.SheetAdapter
import unnamed.SheetItem

/**
 * Action sheet for an artist page. Both play actions start at index 0 with the full-discography
 * and artist-page flags set; only the random flag differs. Each play is also reported to
 * AnalyticsTracker.
 */
class ArtistBottomSheet(
    private var items: List<SongPlayable>?,
    private var artist: Artist,
    private var favorite: Boolean,
    private var playAt: (index: Int, random: Boolean, download: Boolean, isFullAlbumDiscography: Boolean,isArtistPage: Boolean) -> Unit,
    private val downloadAll: DownloadAll,
    private val onFavoriteDidClick: () -> Unit
) : BottomSheetRecycleViewBase() {

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // buildItems runs once per adapter, so the favorite title and icon and the download row's
        // enabled state reflect their values at creation time. The trailing lambda calls
        // dismiss().
        return SheetAdapter(buildItems(), Glide.with(this)) {
            dismiss()
        }
    }

    private fun buildItems(): List<SheetItem> {
        // tracksCount treats a null song list as zero and only feeds the download subtitle.
        // Whether that row is enabled depends on DownloadAll.songs() instead, so 0 downloadable
        // songs disables it whatever the track count.
        val tracksCount = items?.size ?: 0
        val downloadCount = downloadAll.songs().size

        // Returns an empty list when detached. The first row has no icon and no click handler; it
        // shows the thumbnail, which may be null, and the total plays formatted through
        // QuantityStrings. Share reports AnalyticsTracker.Event.SHARE_ARTIST, while play and
        // shuffle both report trackPlayAll, so the two play modes are not told apart in analytics.
        return activity?.let { activity ->
            listOf<SheetItem>(
                unnamed.ActionItem(
                    title = artist.name,
                    subtitle = QuantityStrings.format(activity, artist.totalPlays),
                    imageUrl = artist.thumbnail?.url
                ),

                unnamed.SpacerItem(),

                unnamed.ActionItem(
                    title = activity.getString(R.string.play),
                    drawableRes = R.drawable.icon_reproduzir,
                    onItemClick = {
                        playAt(0, false, false, true,true)
                        AnalyticsTracker.instance.trackPlayAll(activity, artist.dns)
                    }
                ),

                unnamed.ActionItem(
                    title = activity.getString(R.string.play_random),
                    drawableRes = R.drawable.icon_reproduzir_aleatoriamente,
                    onItemClick = {
                        playAt(0, true, false, true,true)
                        AnalyticsTracker.instance.trackPlayAll(activity, artist.dns)
                    }
                ),

                unnamed.ActionItem(
                    title = activity.getString(R.string.share),
                    drawableRes = R.drawable.icon_compartilhar,
                    onItemClick = {
                        ShareHelper
                            .instance
                            .openForArtist(
                                activity = activity,
                                mainArgs = ArtistInfoArgs(artist = artist),
                                type = ShareHelper.Type.ARTIST_PAGE
                            )
                            .show()

                        AnalyticsTracker
                            .instance
                            .trackEvent(
                                AnalyticsTracker.Event.SHARE_ARTIST.artistShare,
                                artist.dns
                            )
                    }
                ),

                unnamed.ActionItem(
                    title = activity.getString(R.string.report_artist),
                    drawableRes = R.drawable.icon_denunciar_artista,
                    onItemClick = {
                        ReportDialog
                            .newInstance(
                                artist.name,
                                artist.dns
                            )
                            .also { dialog ->
                                activity.supportFragmentManager
                                    .beginTransaction()
                                    .apply {
                                        // The dialog is added to the activity's fragment manager
                                        // rather than this sheet's, with no container, so its
                                        // lifetime is not tied to this bottom sheet.
                                        add(dialog, "report_popup")
                                        // commit() schedules the transaction asynchronously, so
                                        // the dialog appears after this click handler returns.
                                        commit()
                                    }
                            }
                    }
                ),

                unnamed.ActionItem(
                    title = activity.getString(R.string.download_all_songs),
                    subtitle = downloadAll.subtitle(tracksCount),
                    drawableRes = R.drawable.icon_mais_baixar,
                    isEnabled = downloadCount > 0,
                    onItemClick = {
                        downloadAll.download()
                    }
                ),

                unnamed.ActionItem(
                    title = activity.getString(if (favorite) R.string.remove_from_favorites else R.string.add_to_favorites),
                    drawableRes = if (favorite) R.drawable.icon_desfavoritar else R.drawable.icon_favoritar_artista,
                    onItemClick = {
                        onFavoriteDidClick()
                    }
                )
            )
        } ?: emptyList()
    }
}
