/*
 * Builds the action menu for one offline library entry and shows it in a bottom sheet list.
 * createAdapter calls buildMenuItems, which picks one of four menus from the tab section and casts
 * item to the type that section expects. Most menu entries only call a callback passed to the
 * constructor, so playback and deletion happen outside this class. Song sharing is the exception:
 * ShareSongAction turns the track into a player playable and opens a share dialog itself.
 */
package com.fennenex.palcomp3.frontend.bottomsheets.lists

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.fragments.OfflineFragment
import com.fennenex.palcomp3.frontend.bottomsheets.BottomSheetRecycleViewBase
import unnamed.ActionItem
import unnamed.AlbumItem
import unnamed.ArtistItem
import unnamed.LibraryItem
import unnamed.OfflineLibrary
import com.bumptech.glide.Glide
import unnamed.ShareHelper
import unnamed.LibraryFile
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import unnamed.PlaylistBuilder
import unnamed.SheetAdapter
import unnamed.SheetItem
import unnamed.SpacerItem
import unnamed.MusicTrack

/**
 * Bottom sheet of actions for one offline library entry. The tab type picks the menu, and item
 * must be the matching type: ArtistItem, MusicTrack, AlbumItem or LibraryFile.
 */
class OfflineBottomSheet(
    mediaLibrary: OfflineLibrary,
    val playSong: (MusicTrack, Boolean) -> Unit,
    val addSongToPlaylist: (MusicTrack) -> Unit,
    val goToArtistPage: (ArtistItem) -> Unit,
    val playArtistSongs: (ArtistItem, Boolean) -> Unit,
    val playAlbumSongs: (AlbumItem, Boolean) -> Unit,
    val playFolderSongs: (LibraryFile, Boolean) -> Unit,
    val deleteArtist: (ArtistItem) -> Unit,
    val deleteSong: (MusicTrack) -> Unit,
    val deleteAlbum: (AlbumItem) -> Unit,
    val deleteFolder: (LibraryFile) -> Unit,
    private val tabType: OfflineFragment.Section,
    val item: LibraryItem
) : BottomSheetRecycleViewBase() {

    /**
     * The menu is built once, when the adapter is created, so later changes to item are not shown
     * while the sheet is open.
     */
    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        val menuItems = buildMenuItems()
        // The Glide request manager is tied to this fragment, so image loads for header rows
        // follow the sheet's lifecycle.
        val reqManager = Glide.with(this)
        // The adapter gets a callback that dismisses the sheet; SheetAdapter decides when to call
        // it.
        return SheetAdapter(menuItems, reqManager) { dismiss() }
    }

    fun buildMenuItems(): List<SheetItem> {
        // If the fragment is not attached to an activity, there is no context for strings, so the
        // sheet shows no rows.
        val context = activity ?: return emptyList()
        // The when covers every Section value and has no else branch, so adding a section will not
        // compile until it gets a menu here.
        return when (tabType) {
            OfflineFragment.Section.ARTISTS -> {
                // The cast throws ClassCastException if the caller passes an item that does not
                // match tabType.
                val artist = item as ArtistItem
                val artistThumbnail = artist.imageUrl
                // A placeholder drawable is used only when there is no image URL. For example, a
                // null or "" imageUrl gives icon = placeholder, while any non-empty URL gives icon
                // = null and lets imageLoaderUrl supply the picture.
                val artistThumbnailIcon = if (artistThumbnail.isNullOrEmpty()) {
                    R.drawable.img_placeholder_artist_gray
                } else {
                    null
                }
                // The header row has no action, and SpacerItem separates it from the rows that do
                // something.
                listOf(
                    ActionItem(
                        title = artist.name ?: context.getString(R.string.unknown_artist),
                        icon = artistThumbnailIcon,
                        imageLoaderUrl = artistThumbnail
                    ),
                    SpacerItem(),
                    ActionItem(
                        title = context.getString(R.string.menu_play),
                        icon = R.drawable.icon_reproduzir,
                        action = { playArtistSongs(artist, false) }
                    ),
                    ActionItem(
                        title = context.getString(R.string.play_random),
                        icon = R.drawable.icon_reproduzir_aleatoriamente,
                        action = { playArtistSongs(artist, true) }
                    ),
                    ActionItem(
                        title = context.getString(R.string.offline_delete_artist),
                        icon = R.drawable.icon_excluir,
                        action = { deleteArtist(artist) }
                    )
                )
            }
            // The song menu uses the song's artist image for its header, and it adds playlist,
            // artist page and share actions to play and delete.
            OfflineFragment.Section.SONGS -> {
                val song = item as MusicTrack
                val songArtist = song.artist
                val songArtistThumbnail = songArtist.imageUrl
                // This follows the same null-or-empty rule as the artist header, but it checks the
                // song artist's imageUrl.
                val songArtistThumbnailIcon = if (songArtistThumbnail.isNullOrEmpty()) {
                    R.drawable.img_placeholder_artist_gray
                } else {
                    null
                }
                listOf(
                    ActionItem(
                        title = item.name,
                        subtitle = song.artist.name,
                        icon = songArtistThumbnailIcon,
                        imageLoaderUrl = songArtistThumbnail
                    ),
                    SpacerItem(),
                    ActionItem(
                        title = context.getString(R.string.menu_play),
                        icon = R.drawable.icon_reproduzir,
                        action = { playSong(song, false) }
                    ),
                    ActionItem(
                        title = context.getString(R.string.add_to_playlist),
                        icon = R.drawable.icon_adicionar_a_uma_playlist,
                        action = { addSongToPlaylist(song) }
                    ),
                    ActionItem(
                        title = context.getString(R.string.go_to_artist),
                        icon = R.drawable.icon_artistas,
                        action = { goToArtistPage(song.artist) }
                    ),
                    ActionItem(
                        title = context.getString(R.string.share),
                        icon = R.drawable.icon_compartilhar,
                        action = ShareSongAction(song, context)
                    ),
                    ActionItem(
                        title = context.getString(R.string.offline_delete_song),
                        icon = R.drawable.icon_excluir,
                        action = { deleteSong(song) }
                    )
                )
            }
            // The album menu has no header or spacer, so its first row is Play.
            OfflineFragment.Section.ALBUMS -> {
                val album = item as AlbumItem
                listOf(
                    ActionItem(
                        title = context.getString(R.string.menu_play),
                        icon = R.drawable.icon_reproduzir,
                        action = { playAlbumSongs(album, false) }
                    ),
                    ActionItem(
                        title = context.getString(R.string.play_random),
                        icon = R.drawable.icon_reproduzir_aleatoriamente,
                        action = { playAlbumSongs(album, true) }
                    ),
                    ActionItem(
                        title = context.getString(R.string.offline_delete_album),
                        icon = R.drawable.icon_excluir,
                        action = { deleteAlbum(album) }
                    )
                )
            }
            // The PODCASTS tab holds LibraryFile entries. Each entry can be a folder or a single
            // file, and the play callbacks receive it unchanged.
            OfflineFragment.Section.PODCASTS -> {
                val folder = item as LibraryFile
                listOf(
                    ActionItem(
                        title = context.getString(R.string.play),
                        icon = R.drawable.icon_reproduzir,
                        action = { playFolderSongs(folder, false) }
                    ),
                    ActionItem(
                        title = context.getString(R.string.play_random),
                        icon = R.drawable.icon_reproduzir_aleatoriamente,
                        action = { playFolderSongs(folder, true) }
                    ),
                    ActionItem(
                        title = if (folder.isFolder) {
                            // Only the label depends on isFolder. Both cases call the same
                            // deleteFolder callback.
                            context.getString(R.string.offline_delete_folder)
                        } else {
                            context.getString(R.string.offline_delete_song)
                        },
                        icon = R.drawable.icon_excluir,
                        action = { deleteFolder(folder) }
                    )
                )
            }
        }
    }

    /**
     * This is a class rather than a lambda, but because it implements Function1<SheetItem, Unit>
     * it can be passed as an ActionItem action.
     */
    class ShareSongAction(private val song: MusicTrack, private val activity: FragmentActivity): Function1<SheetItem, Unit> {
        /**
         * The SheetItem argument is ignored. Everything the action needs is captured when it is
         * built.
         */
        override fun invoke(it: SheetItem) {
            val builder = PlaylistBuilder()
            // One song goes in, so index 0 is taken as its track. This assumes buildTracks returns
            // at least one entry and that the entry is a SongPlayable.
            val playerTrack = builder.buildTracks(listOf(song))[0] as SongPlayable
            // The tracking target depends only on song.isExternal and is passed to setTracking
            // below.
            val target = if (song.isExternal) "share:externo" else "share:palco"
            // The dialog is created from the converted SongPlayable rather than from the
            // MusicTrack, with PLAYER_PAGE as its source.
            val shareDialog = ShareHelper.create(activity, playerTrack, ShareHelper.Source.PLAYER_PAGE)
            // Tracking is set before show(), so the dialog already has the page and target when it
            // opens.
            shareDialog.setTracking("OfflinePage", target)
            shareDialog.show()
        }
    }

    companion object {

    }
}
