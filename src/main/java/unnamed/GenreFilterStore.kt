package unnamed

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The genre chips the user keeps on the filter bars, in their order, saved as JSON (name and slug)
 * in the app's preferences.
 */
open class GenreFilterStore protected constructor(private val context: Context) {

    private class Entry(val name: String, val dns: String?)

    companion object {
        private const val KEY = "genre_filters"

        @JvmStatic
        fun getInstance(context: Context) = GenreFilterStore(context.applicationContext)
    }

    fun getGenreFilters(): ArrayList<GenreFilter> {
        val json = PreferencesProvider.get(context).getString(KEY, null) ?: return ArrayList()
        val entries: List<Entry> = Gson().fromJson(json, object : TypeToken<List<Entry>>() {}.type)
        return entries.mapTo(ArrayList()) { GenreFilter(it.name, it.dns) }
    }

    /** Keeps the genre chips of [filters] (the other chips are not stored). */
    fun saveFilters(filters: List<Filter<*>>) {
        val entries = filters.filterIsInstance<GenreFilter>().map { Entry(it.name, it.dns) }
        PreferencesProvider.get(context).edit().putString(KEY, Gson().toJson(entries)).apply()
    }

    /** Whether the stored genre chips differ (in content or order) from those of [filters]. */
    fun hasChanged(filters: List<Filter<*>>): Boolean =
        getGenreFilters().map { it.dns } != filters.filterIsInstance<GenreFilter>().map { it.dns }
}
