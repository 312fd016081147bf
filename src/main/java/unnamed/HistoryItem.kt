package unnamed

import android.content.Context
import com.fennenex.palcomp3.backend.graphql.models.Image
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * A content the user opened (e.g. an artist played from a home highlight), kept in the app's
 * preferences as JSON, newest first; the same content opened again moves to the top.
 */
class HistoryItem(val type: ContentType, val name: String?, val image: Image?) {

    fun save(context: Context) {
        val preferences = PreferencesProvider.get(context)
        val items: ArrayList<HistoryItem> = preferences.getString(KEY, null)
            ?.let { Gson().fromJson(it, object : TypeToken<ArrayList<HistoryItem>>() {}.type) } ?: ArrayList()
        items.removeAll { it.type == type && it.name == name }
        items.add(0, this)
        preferences.edit().putString(KEY, Gson().toJson(items.take(MAX_ITEMS))).apply()
    }

    companion object {
        private const val KEY = "history_items"
        private const val MAX_ITEMS = 50
    }
}
