package unnamed

import android.content.Context
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Album
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.graphql.models.BlogPost
import com.fennenex.palcomp3.backend.graphql.models.Campaign
import com.fennenex.palcomp3.backend.graphql.models.Highlight
import com.fennenex.palcomp3.backend.graphql.models.Playlist
import com.fennenex.palcomp3.backend.graphql.models.Song
import com.fennenex.palcomp3.backend.graphql.models.Suggestion
import com.fennenex.palcomp3.backend.graphql.models.VerifiedStory
import com.fennenex.palcomp3.backend.home.HomeSection

/**
 * The home's content and the rows it makes: each section is a title row (with its "see more"
 * button where the section has a screen of its own) and a row of its items, in the order
 * highlights, playlists, suggestions, clips, top songs, artists and albums, blog and campaigns.
 * Changes are gathered by a [Builder] and take effect at [Builder.show]; the home list
 * (HomeItemsAdapter) is told then. A suggestion block that is shown loading asks [suggestionsLoader]
 * for the selected genre's suggestions once.
 */
class HomeAdapter(
    private val context: Context,
    private val images: ImageLoader,
    private val listener: HomeItemListener<Any>,
    private val suggestionsLoader: SuggestionsLoader,
    private val scrollable: TopScrollable,
    private val monetizationConfigRepository: MonetizationConfigRepository
) {
    /** One row of the home list. */
    class Row(val kind: Int, val section: Int, val title: String? = null, val adapter: SectionAdapter<*>? = null)

    private var highlights: List<Highlight> = emptyList()
    private var playlists: List<Playlist> = emptyList()
    private var topSongs: List<Song> = emptyList()
    private var artists: List<Artist> = emptyList()
    private var albums: List<Album> = emptyList()
    private var featuredSongs: List<Song> = emptyList()
    private var stories: List<VerifiedStory> = emptyList()
    private var campaigns: List<Campaign> = emptyList()
    private var blogPosts: List<BlogPost> = emptyList()
    private var suggestion: Suggestion? = null
    private var selectedGenre: String? = null
    private var homeLoading = false
    // A new home starts with its suggestion block loading: the first show asks for it.
    private var suggestionLoading = true
    private var suggestionDone = false
    private var suggestionFailed = false
    private var suggestionRequested = false
    private var loading = false
    private var error = false

    private val sections = HashMap<HomeSection, SectionAdapter<*>>()
    var rows: List<Row> = emptyList()
        private set
    private var onRowsChanged: (() -> Unit)? = null

    fun setOnRowsChangedListener(onRowsChanged: (() -> Unit)?) {
        this.onRowsChanged = onRowsChanged
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun setError(error: Boolean) {
        this.error = error
    }

    fun builder() = Builder()

    fun onSectionTitleClick(section: Int) = listener.onSectionTitleClick(section)

    fun onSectionMoreClick(section: Int) = listener.onSectionMoreClick(section)

    /** The item row of a section, once shown. */
    fun getSection(type: HomeSection): SectionAdapter<*>? = sections[type]

    fun release() {
        sections.clear()
        rows = emptyList()
        onRowsChanged = null
    }

    inner class Builder {
        private val changes = ArrayList<() -> Unit>()

        private fun change(change: () -> Unit) = apply { changes.add(change) }

        fun setHighlights(items: List<Highlight>) = change { highlights = ArrayList(items) }
        fun setPlaylists(items: List<Playlist>) = change { playlists = ArrayList(items) }
        fun setTopSongs(items: List<Song>) = change { topSongs = ArrayList(items) }
        fun setArtists(items: List<Artist>) = change { artists = ArrayList(items) }
        fun setAlbums(items: List<Album>) = change { albums = ArrayList(items) }
        fun setFeaturedSongs(items: List<Song>) = change { featuredSongs = ArrayList(items) }
        fun setStories(items: List<VerifiedStory>) = change { stories = ArrayList(items) }
        fun setCampaigns(items: List<Campaign>) = change { campaigns = ArrayList(items) }
        fun setBlogPosts(items: List<BlogPost>) = change { blogPosts = ArrayList(items) }
        fun setSelectedGenre(genre: String?) = change {
            if (genre != selectedGenre) suggestionRequested = false
            selectedGenre = genre
        }
        fun setSuggestion(item: Suggestion?, genre: String?) = change { if (genre == selectedGenre) suggestion = item }
        fun showHomeLoading() = change { homeLoading = true }
        fun hideHomeLoading() = change { homeLoading = false }
        fun showSuggestionLoading() = change {
            suggestionLoading = true
            suggestionDone = false
            suggestionFailed = false
            suggestionRequested = false
            suggestion = null
        }
        fun hideSuggestionLoading() = change { suggestionLoading = false }
        fun markSuggestionDone() = change { suggestionDone = true }
        fun markSuggestionFailed() = change { suggestionFailed = true }

        fun show() {
            val genreChanged = changes.isNotEmpty() && run {
                val before = selectedGenre
                changes.forEach { it() }
                before != selectedGenre
            }
            rows = buildRows()
            onRowsChanged?.invoke()
            if (genreChanged) scrollable.scrollToTop()
            if (suggestionLoading && !suggestionDone && !suggestionRequested) {
                suggestionRequested = true
                suggestionsLoader.loadSuggestions(selectedGenre)
            }
        }
    }

    private fun buildRows(): List<Row> {
        val rows = ArrayList<Row>()
        sections.clear()
        if (loading && !error) rows.add(Row(ROW_LOADING, -1))

        fun <T : Any> section(section: Int, title: Int, items: List<T>, itemType: (T) -> Int, type: HomeSection? = null) {
            if (items.isEmpty()) return
            val adapter = SectionAdapter(items, itemType, images, listener)
            type?.let { sections[it] = adapter }
            rows.add(Row(ROW_TITLE, section, context.getString(title)))
            rows.add(Row(ROW_ITEMS, section, adapter = adapter))
        }

        section(TYPE_HIGHLIGHT, R.string.home_section_highlights, highlights,
            { if (it.artist?.superHighlight != null) TYPE_SUPER_HIGHLIGHT else TYPE_HIGHLIGHT }, HomeSection.HIGHLIGHTS)
        section(TYPE_PLAYLIST, R.string.home_section_playlists, playlists, { TYPE_PLAYLIST }, HomeSection.PLAYLISTS)
        if (suggestionLoading && !suggestionDone) {
            rows.add(Row(ROW_LOADING, TYPE_SUGGESTED_HIGHLIGHT))
        } else if (!suggestionFailed) {
            suggestion?.let {
                section(TYPE_SUGGESTED_HIGHLIGHT, R.string.home_section_suggestions, it.highlights?.nodes.orEmpty(), { TYPE_SUGGESTED_HIGHLIGHT })
                section(TYPE_SUGGESTED_ARTIST, R.string.home_section_suggested_artists, it.artists?.nodes.orEmpty(), { TYPE_SUGGESTED_ARTIST })
                section(TYPE_SUGGESTED_ALBUM, R.string.home_section_suggested_albums, it.discs?.nodes.orEmpty(), { TYPE_SUGGESTED_ALBUM })
            }
        }
        section(TYPE_CLIP, R.string.home_section_clips, featuredSongs, { TYPE_CLIP })
        section(TYPE_TOP_SONG, R.string.home_section_top_songs, topSongs, { TYPE_TOP_SONG }, HomeSection.TOP_SONGS)
        section(TYPE_TOP_ARTIST, R.string.home_section_top_artists, artists, { TYPE_TOP_ARTIST }, HomeSection.TOP_ARTISTS)
        section(TYPE_TOP_ALBUM, R.string.home_section_top_albums, albums, { TYPE_TOP_ALBUM }, HomeSection.TOP_ALBUMS)
        if (homeLoading) rows.add(Row(ROW_LOADING, -1))
        section(TYPE_BLOG, R.string.home_section_blog, blogPosts, { TYPE_BLOG }, HomeSection.BLOG)
        section(TYPE_CAMPAIGN, R.string.home_section_campaigns, campaigns, { TYPE_CAMPAIGN })
        return rows
    }

    companion object {
        // The kinds of home items (the view types the item listener is told).
        const val TYPE_TOP_ARTIST = 0
        const val TYPE_TOP_SONG = 1
        const val TYPE_TOP_ALBUM = 2
        const val TYPE_HIGHLIGHT = 3
        const val TYPE_SUPER_HIGHLIGHT = 4
        const val TYPE_PLAYLIST = 5
        const val TYPE_SUGGESTED_ARTIST = 6
        const val TYPE_SUGGESTED_ALBUM = 7
        const val TYPE_SUGGESTED_HIGHLIGHT = 8
        const val TYPE_BLOG = 9
        const val TYPE_CLIP = 10
        const val TYPE_CAMPAIGN = 11

        // The kinds of rows.
        const val ROW_TITLE = 100
        const val ROW_ITEMS = 101
        const val ROW_LOADING = 102

        /** The sections whose title and "see more" open a screen of their own. */
        val SECTIONS_WITH_SCREEN = setOf(TYPE_TOP_ARTIST, TYPE_TOP_SONG, TYPE_TOP_ALBUM, TYPE_PLAYLIST, TYPE_BLOG, TYPE_CLIP)
    }
}
