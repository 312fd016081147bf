package unnamed

import android.content.Context

/** The genre chosen in the podcasts tab's highlights, kept between visits ("all" when none). */
class GenreSelectionStore(context: Context) {
    private val preferences = context.getSharedPreferences("podcast_genre_selection", Context.MODE_PRIVATE)

    var selectedSlug: String
        get() = preferences.getString(KEY_SLUG, ALL) ?: ALL
        set(value) = preferences.edit().putString(KEY_SLUG, value).apply()

    companion object {
        private const val KEY_SLUG = "slug"
        const val ALL = "all"
    }
}
