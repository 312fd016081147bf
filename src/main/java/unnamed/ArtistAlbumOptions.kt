package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Album
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.frontend.bottomsheets.BottomSheetRecycleViewBase

/**
 * The album page's options sheet: play, shuffle play, add to the queue, favourite or unfavourite,
 * and go to the artist's page.
 */
class ArtistAlbumOptions(
    private val album: Album,
    private val artist: Artist,
    private val favorite: Boolean,
    private val playSongs: (position: Int, shuffle: Boolean, enqueue: Boolean) -> Unit,
    private val onFavoriteClick: () -> Unit,
    private val openArtist: () -> Unit
) : BottomSheetRecycleViewBase() {

    override fun createAdapter(): RecyclerView.Adapter<*> {
        val context = requireContext()
        val items = listOf<SheetItem>(
            AlbumHeaderItem(albumName = album.name, artistName = artist.name, imageUrl = album.picture.url),
            ActionItem(title = context.getString(R.string.play), drawableRes = R.drawable.icon_reproduzir,
                onItemClick = { playSongs(0, false, false) }),
            ActionItem(title = context.getString(R.string.play_random), drawableRes = R.drawable.icon_reproduzir_aleatoriamente,
                onItemClick = { playSongs(0, true, false) }),
            ActionItem(title = context.getString(R.string.add_to_queue), drawableRes = R.drawable.icon_adicionar_a_fila,
                onItemClick = { playSongs(0, false, true) }),
            ActionItem(title = context.getString(if (favorite) R.string.remove_from_favorites else R.string.add_to_favorites),
                drawableRes = if (favorite) R.drawable.icon_desfavoritar else R.drawable.icon_favoritar_artista,
                onItemClick = { onFavoriteClick() }),
            ActionItem(title = context.getString(R.string.go_to_artist), drawableRes = R.drawable.icon_artistas,
                onItemClick = { openArtist() })
        )
        return SheetAdapter(items, Glide.with(this)) { dismiss() }
    }
}
