/*
 * Builds the action sheet shown for an album: a header row followed by play, shuffle, share,
 * download-all and favorite rows. createAdapter hands the rows from buildItems to SheetAdapter
 * along with a Glide request manager bound to this fragment. Each row's click lambda calls back
 * into the constructor's callbacks, DownloadAll, ShareHelper or AnalyticsTracker. Rows are built
 * only while the fragment is attached to an activity, since every title string is resolved through
 * it.
 */
package com.fennenex.palcomp3.frontend.bottomsheets.lists

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Album
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.frontend.bottomsheets.BottomSheetRecycleViewBase
import unnamed.AlbumHeaderItem
import unnamed.AlbumInfoArgs
import unnamed.ArtistInfoArgs
import unnamed.DownloadAll
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import unnamed.ShareHelper
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import unnamed.SheetAdapter
import unnamed.SheetItem

class AlbumBottomSheet(
    private var items: List<SongPlayable>?,
    private var album: Album,
    private var artist: Artist,
    private var favorite: Boolean,
    private var playSongs: (index: Int, random: Boolean, download: Boolean) -> Unit,
    private val downloadAll: DownloadAll,
    private val onFavoriteDidClick: () -> Unit
) : BottomSheetRecycleViewBase() {

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // Rows are built once, here, so the favorite flag and the download count are read at that
        // moment and later changes do not show until a new adapter is created. The trailing lambda
        // passed to SheetAdapter calls dismiss().
        return SheetAdapter(buildItems(), Glide.with(this)) {
            dismiss()
        }
    }

    private fun buildItems(): List<SheetItem> {
        // A null song list counts as zero tracks for the download subtitle. downloadCount comes
        // from DownloadAll instead, so with 10 tracks but 0 downloadable songs the subtitle is
        // built from 10 yet the row is disabled.
        val tracksCount = items?.size ?: 0
        val downloadCount = downloadAll.songs().size

        // With no attached activity the sheet gets an empty list. The header takes the artist name
        // from album.artist, which may be null, while sharing and analytics use the separate
        // artist passed in.
        return activity?.let { activity ->
            listOf<SheetItem>(
                AlbumHeaderItem(
                    albumName = album.name,
                    artistName = album.artist?.name,
                    imageUrl = album.picture.url
                ),

                unnamed.ActionItem(
                    title = activity.getString(R.string.play),
                    drawableRes = R.drawable.icon_reproduzir,
                    onItemClick = {
                        playSongs(0, false, false)
                    }
                ),

                unnamed.ActionItem(
                    title = activity.getString(R.string.play_random),
                    drawableRes = R.drawable.icon_reproduzir_aleatoriamente,
                    onItemClick = {
                        playSongs(0, true, false)
                    }
                ),

                unnamed.ActionItem(
                    title = activity.getString(R.string.share),
                    drawableRes = R.drawable.icon_compartilhar,
                    onItemClick = {
                        ShareHelper
                            .instance
                            .open(
                                activity = activity,
                                mainArgs = ArtistInfoArgs(artist = artist),
                                secondaryArgs = AlbumInfoArgs(album = album),
                                type = ShareHelper.Type.ALBUM
                            )
                            .show()

                        AnalyticsTracker
                            .instance
                            .trackEvent("Share:ALBUM", artist.dns)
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
