package unnamed

import android.content.Context

/** The genre filter store of a screen with a genre chip bar: the personalized one ("for you" first). */
object FiltersManagerProvider {
    fun get(context: Context?): PersonalizedFiltersManager? = context?.let { PersonalizedFiltersManager(it) }
}

/** The chips a bar starts with while its store holds none: the user's favourite genres. */
val GenreFilterStore.genreItems: List<Filter<*>>
    get() = UserProfile.getFavoriteGenres().map { GenreFilter(it.name, it.dns) }
