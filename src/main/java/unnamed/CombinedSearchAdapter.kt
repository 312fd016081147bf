package unnamed

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import com.fennenex.palcomp3.backend.offlinelibrary.AbsLibraryItem

/**
 * The library's search results in one list: its songs, artists and albums, at most [limit] of
 * each, each kind with a "see more" row that opens its full list.
 */
class CombinedSearchAdapter(activity: Activity, imageLoader: ImageLoader, query: String, limit: Int,
                            onSongClick: (View, AbsLibraryItem, Int) -> Unit,
                            onArtistClick: (View, AbsLibraryItem, Int) -> Unit,
                            onAlbumClick: (View, AbsLibraryItem, Int) -> Unit) {

    private val songs = LibrarySongsAdapter(activity, imageLoader, limit).apply { setClickHandler(onSongClick) }
    private val artists = LibraryArtistsAdapter(activity, imageLoader, limit).apply { setClickHandler(onArtistClick) }
    private val albums = LibraryAlbumsAdapter(activity, imageLoader, limit).apply { setClickHandler(onAlbumClick) }

    val adapter = ConcatAdapter(songs, artists, albums)

    init {
        listOf(songs, artists, albums).forEach { it.setQuery(query) }
    }

    /** What the "see more" rows open through. */
    fun setItemClickHandler(handler: ResultClickHandler) {
        listOf(songs, artists, albums).forEach { it.setItemClickHandler(handler) }
    }

    fun showResults(query: String, songs: List<AbsLibraryItem>, artists: List<AbsLibraryItem>, albums: List<AbsLibraryItem>) {
        mapOf(this.songs to songs, this.artists to artists, this.albums to albums).forEach { (adapter, items) ->
            adapter.setQuery(query)
            adapter.setItems(items)
        }
    }
}
