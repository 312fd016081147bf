package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.letras.LetrasSearchItem
import com.fennenex.palcomp3.backend.search.ElasticSearchItem
import com.fennenex.palcomp3.backend.search.SearchManager

/**
 * The search screen's result list: the best online hit, then a section per kind (library songs,
 * artists and albums; online songs, artists, albums, playlists, podcasts and episodes; the lyrics
 * site's songs, artists and albums), each with a header, its items and a "see more" row.
 */
class AdapterController(private val activity: Activity, private val imageLoader: ImageLoader) {

    interface Listener {
        fun onBestResultClick(view: View, item: ElasticSearchItem, position: Int)
        fun onLibrarySongClick(view: View, item: MusicTrack, position: Int)
        fun onLibraryAlbumClick(view: View, item: MusicTrack, position: Int)
        fun onLibraryArtistClick(view: View, item: MusicTrack, position: Int)
        fun onOnlineSongClick(view: View, item: ElasticSearchItem, position: Int)
        fun onOnlineAlbumClick(view: View, item: ElasticSearchItem, position: Int)
        fun onOnlineArtistClick(view: View, item: ElasticSearchItem, position: Int)
        fun onOnlinePlaylistClick(view: View, item: ElasticSearchItem, position: Int)
        fun onPodcastClick(view: View, item: ElasticSearchItem, position: Int)
        fun onPodcastEpisodeClick(view: View, item: ElasticSearchItem, position: Int)
        fun onLetrasSongClick(view: View, item: LetrasSearchItem, position: Int)
        fun onLetrasAlbumClick(view: View, item: LetrasSearchItem, position: Int)
        fun onLetrasArtistClick(view: View, item: LetrasSearchItem, position: Int)
        fun onSeeMoreLibrary()
        fun onSeeMoreOnlineSongs()
        fun onSeeMoreOnlineAlbums()
        fun onSeeMoreOnlineArtists()
        fun onSeeMoreOnlinePlaylists()
        fun onSeeMorePodcasts()
        fun onSeeMorePodcastEpisodes()
        fun onSeeMoreLetrasArtists()
        fun onSeeMoreLetrasAlbums()
        fun onSeeMoreLetrasSongs()
    }

    /** One row: a header, a result (title, subtitle, image, what a tap does) or a "see more". */
    private class Row(val type: Int, val title: String, val subtitle: String? = null, val image: String? = null,
                      val onClick: ((View, Int) -> Unit)? = null)

    private var listener: Listener? = null
    private val rows = ArrayList<Row>()
    private var onlineSongs = emptyList<ElasticSearchItem>()
    private var onlineAlbums = emptyList<ElasticSearchItem>()
    private var onlineArtists = emptyList<ElasticSearchItem>()
    private var onlinePlaylists = emptyList<ElasticSearchItem>()
    private var podcasts = emptyList<ElasticSearchItem>()
    private var podcastEpisodes = emptyList<ElasticSearchItem>()
    private var letrasSongs = emptyList<LetrasSearchItem>()
    private var letrasAlbums = emptyList<LetrasSearchItem>()
    private var letrasArtists = emptyList<LetrasSearchItem>()

    val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = rows.size

        override fun getItemViewType(position: Int) = rows[position].type

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = when (viewType) {
                HEADER -> R.layout.item_search_header
                SEE_MORE -> R.layout.item_search_see_more
                else -> R.layout.item_search_result
            }
            return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.title).text = row.title
            view.findViewById<TextView>(R.id.subtitle)?.let {
                it.text = row.subtitle
                it.visibility = if (row.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            view.findViewById<ImageView>(R.id.image)?.let { imageLoader.load(row.image).into(it).placeholder(R.drawable.search_result_placeholder).start() }
            view.setOnClickListener(row.onClick?.let { click -> View.OnClickListener { click(it, holder.adapterPosition) } })
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /** Empties the list. */
    fun reset() {
        rows.clear()
        adapter.notifyDataSetChanged()
    }

    fun updateResults(query: String,
                      localResponse: SearchResult<ArrayList<MusicTrack>, SearchManager.SearchResponseStatus>,
                      onlineResponse: SearchResult<ArrayList<ElasticSearchItem>, SearchManager.SearchResponseStatus>,
                      letrasResponse: SearchResult<ArrayList<LetrasSearchItem>, SearchManager.SearchResponseStatus>) {
        val online = onlineResponse.results
        val letras = letrasResponse.results
        val local = localResponse.results
        onlineSongs = online.filter { it.isSong }
        onlineAlbums = online.filter { it.isAlbum }
        onlineArtists = online.filter { it.isArtist }
        onlinePlaylists = online.filter { it.isPlaylist }
        podcasts = online.filter { it.isPodcast }
        podcastEpisodes = online.filter { it.isPodcastEpisode }
        letrasSongs = letras.filter { it.isSong }
        letrasAlbums = letras.filter { it.isAlbum }
        letrasArtists = letras.filter { it.isArtist }

        rows.clear()
        online.maxByOrNull { it.score ?: 0.0 }?.let { best ->
            rows.add(Row(HEADER, string(R.string.search_best_result)))
            rows.add(onlineRow(best) { v, p -> listener?.onBestResultClick(v, best, p) })
        }

        val songs = local.filter { matches(it.title, query) }
        val artists = local.filter { matches(it.artist.name, query) }.distinctBy { it.artist.mediaId }
        val albums = local.filter { matches(it.album.name, query) }.distinctBy { it.album.mediaId }
        if (local.isNotEmpty()) {
            rows.add(Row(HEADER, string(R.string.search_library)))
            songs.forEach { s -> rows.add(Row(RESULT, s.title, s.artist.name) { v, p -> listener?.onLibrarySongClick(v, s, p) }) }
            artists.forEach { s -> rows.add(Row(RESULT, s.artist.name, string(R.string.search_type_artist)) { v, p -> listener?.onLibraryArtistClick(v, s, p) }) }
            albums.forEach { s -> rows.add(Row(RESULT, s.album.name, s.artist.name) { v, p -> listener?.onLibraryAlbumClick(v, s, p) }) }
            rows.add(Row(SEE_MORE, string(R.string.search_see_more)) { _, _ -> listener?.onSeeMoreLibrary() })
        }

        onlineSection(R.string.search_songs, onlineSongs, { v, i, p -> listener?.onOnlineSongClick(v, i, p) }) { listener?.onSeeMoreOnlineSongs() }
        onlineSection(R.string.search_artists, onlineArtists, { v, i, p -> listener?.onOnlineArtistClick(v, i, p) }) { listener?.onSeeMoreOnlineArtists() }
        onlineSection(R.string.search_albums, onlineAlbums, { v, i, p -> listener?.onOnlineAlbumClick(v, i, p) }) { listener?.onSeeMoreOnlineAlbums() }
        onlineSection(R.string.search_playlists, onlinePlaylists, { v, i, p -> listener?.onOnlinePlaylistClick(v, i, p) }) { listener?.onSeeMoreOnlinePlaylists() }
        onlineSection(R.string.search_podcasts, podcasts, { v, i, p -> listener?.onPodcastClick(v, i, p) }) { listener?.onSeeMorePodcasts() }
        onlineSection(R.string.search_podcast_episodes, podcastEpisodes, { v, i, p -> listener?.onPodcastEpisodeClick(v, i, p) }) { listener?.onSeeMorePodcastEpisodes() }
        letrasSection(R.string.search_letras_songs, letrasSongs, { v, i, p -> listener?.onLetrasSongClick(v, i, p) }) { listener?.onSeeMoreLetrasSongs() }
        letrasSection(R.string.search_letras_artists, letrasArtists, { v, i, p -> listener?.onLetrasArtistClick(v, i, p) }) { listener?.onSeeMoreLetrasArtists() }
        letrasSection(R.string.search_letras_albums, letrasAlbums, { v, i, p -> listener?.onLetrasAlbumClick(v, i, p) }) { listener?.onSeeMoreLetrasAlbums() }
        adapter.notifyDataSetChanged()
    }

    fun onlineSongsSection(): List<ElasticSearchItem> = onlineSongs

    fun onlineAlbumsSection(): List<ElasticSearchItem> = onlineAlbums

    fun onlineArtistsSection(): List<ElasticSearchItem> = onlineArtists

    fun onlinePlaylistsSection(): List<ElasticSearchItem> = onlinePlaylists

    fun podcastsSection(): List<ElasticSearchItem> = podcasts

    fun podcastEpisodesSection(): List<ElasticSearchItem> = podcastEpisodes

    fun letrasArtistsSection(): List<LetrasSearchItem> = letrasArtists

    fun letrasAlbumsSection(): List<LetrasSearchItem> = letrasAlbums

    fun letrasSongsSection(): List<LetrasSearchItem> = letrasSongs

    private fun onlineSection(title: Int, items: List<ElasticSearchItem>, click: (View, ElasticSearchItem, Int) -> Unit, seeMore: () -> Unit) {
        if (items.isEmpty()) return
        rows.add(Row(HEADER, string(title)))
        items.forEach { item -> rows.add(onlineRow(item) { v, p -> click(v, item, p) }) }
        rows.add(Row(SEE_MORE, string(R.string.search_see_more)) { _, _ -> seeMore() })
    }

    private fun letrasSection(title: Int, items: List<LetrasSearchItem>, click: (View, LetrasSearchItem, Int) -> Unit, seeMore: () -> Unit) {
        if (items.isEmpty()) return
        rows.add(Row(HEADER, string(title)))
        items.forEach { item ->
            rows.add(Row(RESULT, item.txt ?: "", if (item.isArtist) null else item.artist, item.img.ifEmpty { null }) { v, p -> click(v, item, p) })
        }
        rows.add(Row(SEE_MORE, string(R.string.search_see_more)) { _, _ -> seeMore() })
    }

    private fun onlineRow(item: ElasticSearchItem, click: (View, Int) -> Unit): Row {
        val source = item.source
        val subtitle = when {
            item.isArtist -> source?.genreName
            item.isPodcastEpisode -> source?.podcastName
            item.isPlaylist || item.isPodcast -> source?.author
            else -> source?.artist?.name
        }
        return Row(RESULT, source?.name ?: "", subtitle, source?.photo ?: source?.cover, click)
    }

    private fun matches(text: String, query: String) = TextNormalizer.stripAccentuation(text.lowercase()).contains(query)

    private fun string(id: Int) = activity.getString(id)

    companion object {
        private const val HEADER = 0
        private const val RESULT = 1
        private const val SEE_MORE = 2
    }
}
