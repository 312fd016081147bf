package unnamed

import android.content.Context
import com.fennenex.palcomp3.AppClass
import com.fennenex.palcomp3.backend.graphql.models.Genre
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The music styles (genres) the user picked, kept as JSON in the app's preferences. The home
 * screen and the "your styles" item read them.
 */
object GenrePreferences {
    private const val KEY = "user_selected_genres"

    val instance: GenrePreferences
        get() = this

    fun save(context: Context, genres: List<Genre>) {
        PreferencesProvider.get(context).edit().putString(KEY, Gson().toJson(genres)).apply()
        stylesChangedListeners.toList().forEach { it() }
    }

    private val stylesChangedListeners = LinkedHashSet<() -> Unit>()

    /** [listener] runs each time the picked styles are saved. */
    fun addOnStylesChangedListener(listener: () -> Unit) {
        stylesChangedListeners.add(listener)
    }

    fun removeOnStylesChangedListener(listener: () -> Unit) {
        stylesChangedListeners.remove(listener)
    }

    fun getDefaultGenres(): List<Genre> {
        val json = AppClass.appContext?.let { PreferencesProvider.get(it).getString(KEY, null) } ?: return emptyList()
        return Gson().fromJson(json, object : TypeToken<List<Genre>>() {}.type)
    }

    fun hasSavedGenres(): Boolean = getDefaultGenres().isNotEmpty()

    fun hasSelectedStyles(): Boolean = hasSavedGenres()

    /** The picked styles' names, comma separated; empty when none. */
    fun selectedStylesText(): String = getDefaultGenres().joinToString(", ") { it.name }
}
