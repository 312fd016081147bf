/*
 * Builds the overflow menu for an album in a user's favorites or recents list and carries out the
 * chosen action. Play and shuffle open the album screen through an intent. Add to queue fetches
 * the album's tracks over GraphQL and hands a built playlist to the player service. The remove
 * item only calls the caller-supplied onRemoveDisc, so the caller does the actual removal. Every
 * action that reads the artist does nothing when album.artist is null.
 */
package com.fennenex.palcomp3.frontend.bottomsheets.lists

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Album
import com.fennenex.palcomp3.backend.graphql.models.AlbumResponse
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.backend.graphql.models.Song
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.frontend.bottomsheets.BottomSheetRecycleViewBase
import unnamed.AlbumHeaderItem
import unnamed.AlbumInfoArgs
import unnamed.ActionItem
import com.fennenex.palcomp3.backend.network.NetworkError
import unnamed.ArtistInfoArgs
import unnamed.ArtistIntentLauncher
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import unnamed.GraphQLCallback
import unnamed.ShareHelper
import unnamed.IntentFactory
import unnamed.AppEventBus
import unnamed.PlaylistBuilder
import unnamed.QuantityStrings
import unnamed.SheetAdapter
import unnamed.SheetItem

/**
 * isRecent picks the wording and icon of the last menu item: remove-from-recents when true,
 * unfavorite when false.
 */
class UserFavoriteAlbumBottomSheet(val album: Album,
                                   private val isRecent: Boolean,
                                   private val playlistOrigin: PlaylistOrigin,
                                   private val onRemoveDisc: () -> Unit) : BottomSheetRecycleViewBase() {

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        val items = buildMenuItems()
        // The adapter gets a Glide request manager bound to this fragment's lifecycle and a lambda
        // that dismisses this sheet.
        return SheetAdapter(items, Glide.with(this)) { dismiss() }
    }

    fun buildMenuItems(): List<SheetItem> {
        // If the fragment is not attached to an activity, the list is empty and the sheet shows no
        // rows.
        val context = activity ?: return emptyList()

        // Each action lambda captures the activity read above. The header subtitle is null when
        // the album has no artist.
        return listOf(
                AlbumHeaderItem(
                        title = album.name,
                        subtitle = album.artist?.name,
                        imageUrl = album.picture.url2x
                ),
                ActionItem(
                        actionText = context.getString(R.string.overflow_play),
                        iconRes = R.drawable.icon_reproduzir,
                        action = { playAlbum(context, origin = playlistOrigin) }
                ),
                ActionItem(
                        actionText = context.getString(R.string.overflow_play_shuffle),
                        iconRes = R.drawable.icon_reproduzir_aleatoriamente,
                        action = { playAlbum(context, true, playlistOrigin) }
                ),
                ActionItem(
                        actionText = context.getString(R.string.overflow_add_queue),
                        iconRes = R.drawable.icon_adicionar_a_fila,
                        action = { playAlbum(context, origin = playlistOrigin, fromNextSong = true) }
                ),
                ActionItem(
                        actionText = context.getString(R.string.overflow_artist),
                        iconRes = R.drawable.icon_artistas,
                        action = {
                            album.artist?.let { artist ->
                                ArtistIntentLauncher.openArtist(
                                        activityContext = context,
                                        artistName = artist.name,
                                        artistDNS = artist.dns,
                                        playlistOrigin = playlistOrigin
                                )
                            }
                        }
                ),
                ActionItem(
                        actionText = context.getString(R.string.overflow_share),
                        iconRes = R.drawable.icon_compartilhar,
                        action = { showInfo(context)
                        }
                ),
                ActionItem(
                        actionText = if (isRecent) context.getString(R.string.overflow_remove_recent) else context.getString(R.string.overflow_no_favorite),
                        iconRes = if (isRecent) R.drawable.icon_remover_dos_recentes else R.drawable.icon_desfavoritar,
                        action = { onRemoveDisc() }
                )
        )
    }

    /**
     * The share dialog needs artist info, so nothing is shown for an album without an artist.
     */
    private fun showInfo(context: FragmentActivity) {
        album.artist?.let { artist ->
            ShareHelper.newAlbumDialog(
                    activityContext = context,
                    artistInfoArgs = ArtistInfoArgs(artist),
                    albumInfoArgs = AlbumInfoArgs(album),
                    infoDialogType = ShareHelper.Type.ALBUM
            ).show()
        }
    }

    /**
     * Example: the play item passes only origin, so shuffle and fromNextSong are both false and
     * the album screen opens. The shuffle item passes true positionally as shuffle. The queue item
     * sets fromNextSong to true, which takes the network branch, where shuffle has no effect.
     */
    fun playAlbum(context: Context, shuffle: Boolean = false, origin: PlaylistOrigin, fromNextSong: Boolean = false) {
        if (fromNextSong.not()) {
            // The album intent is keyed by both the artist's and the album's dns, so play and
            // shuffle silently do nothing when the artist is missing.
            album.artist?.let { artist ->
                val intent = IntentFactory.albumIntent(
                        context,
                        artist.dns,
                        album.dns,
                        shuffle,
                        origin.type
                )
                context.startActivity(intent)
            }
        } else {
            // Loads the album's tracks and appends them to the player queue
            val call = GraphQLService.getAlbum(album.id)
            // The callback runs after this call returns, so the sheet may already be dismissed by
            // the time songs are queued.
            call.enqueue(object : GraphQLCallback<GraphQLResponse<AlbumResponse>>() {
                override fun onSuccess(response: GraphQLResponse<AlbumResponse>?) {
                    // Each missing level of the response (body, data, album, tracks, nodes) ends
                    // the callback quietly, with no toast and nothing queued.
                    if (response == null) return
                    val albumData = response.data ?: return
                    // This local album shadows the sheet's album property. That is why the
                    // playlist below names the outer one through
                    // this@UserFavoriteAlbumBottomSheet.
                    val album = albumData.album ?: return
                    val trackConnection = album.tracks ?: return
                    val trackNodes = trackConnection.nodes ?: return
                    val songs = arrayListOf<Song>()
                    // Nodes without a song are skipped. For example, 10 nodes with 2 null songs
                    // yield 8 songs.
                    for (track in trackNodes) {
                        val song = track.song ?: continue
                        songs.add(song)
                    }
                    // The artist comes from the last collected song. If no node has a song,
                    // nothing is queued.
                    val artist = songs.lastOrNull()?.artist ?: return
                    val songPlaylist = PlaylistBuilder().build(
                            artist = artist,
                            albums = listOf(this@UserFavoriteAlbumBottomSheet.album),
                            songList = songs
                    )
                    // If no player service is registered on the event bus, the playlist is dropped
                    // without telling the user.
                    val service = AppEventBus.getInstance().playerService ?: return
                    service.enqueue(songPlaylist)
                    // The toast count is the size of the built playlist, not the number of nodes
                    // returned.
                    val text = QuantityStrings.trackCount(context, songPlaylist.size)
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
                }

                // Every network error, whatever its code, gives the same no-server message, and
                // nothing is queued.
                override fun onError(error: NetworkError, errorCode: Int) {

                    Toast.makeText(context, context.getString(R.string.usr_msg_no_server), Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

}
