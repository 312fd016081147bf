package unnamed

import android.content.Context
import java.util.UUID

/**
 * The key that names this install's listening session to the suggestions service: made once and
 * kept in the app's preferences; a new one is made when [forceNew] is set.
 */
object SessionKeyProvider {
    private const val KEY = "suggestions_session_key"

    fun fetch(context: Context, forceNew: Boolean, callback: (String) -> Unit) {
        val preferences = PreferencesProvider.get(context)
        val key = preferences.getString(KEY, null)?.takeUnless { forceNew }
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY, it).apply() }
        callback(key)
    }
}
