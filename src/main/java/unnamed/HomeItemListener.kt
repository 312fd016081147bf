package unnamed

import android.view.View

/**
 * Told about the home's items: a tap on an item of a section row ([viewType] names the kind, see
 * HomeAdapter), an item shown, and taps on a section's title or "more" button ([position] is the
 * section's view type).
 */
interface HomeItemListener<T> {
    fun onItemClick(view: View, viewType: Int, item: T, position: Int)

    fun onItemShown(viewType: Int, position: Int, item: T?)

    fun onSectionTitleClick(position: Int)

    fun onSectionMoreClick(position: Int)

    companion object {
        /** The analytics action of a home item's view type, or null for kinds not reported. */
        fun analyticsAction(viewType: Int): String? = when (viewType) {
            HomeAdapter.TYPE_TOP_ARTIST -> "top_artists"
            HomeAdapter.TYPE_TOP_SONG -> "top_songs"
            HomeAdapter.TYPE_TOP_ALBUM -> "top_albums"
            HomeAdapter.TYPE_HIGHLIGHT -> "highlights"
            HomeAdapter.TYPE_SUPER_HIGHLIGHT -> "super_highlight"
            HomeAdapter.TYPE_PLAYLIST -> "playlists"
            HomeAdapter.TYPE_SUGGESTED_ARTIST, HomeAdapter.TYPE_SUGGESTED_ALBUM, HomeAdapter.TYPE_SUGGESTED_HIGHLIGHT -> "suggestions"
            HomeAdapter.TYPE_BLOG -> "blog"
            HomeAdapter.TYPE_CLIP -> "clips"
            else -> null
        }
    }
}
