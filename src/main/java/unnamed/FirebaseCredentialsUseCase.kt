package unnamed

import android.content.Context
import java.util.UUID

/** The installation's uuid (what the push service knows this install by), kept in the app's preferences. */
class FirebaseCredentialsUseCase {

    fun loadUuid(context: Context, forceRefresh: Boolean, callback: (String?) -> Unit) {
        val preferences = PreferencesProvider.get(context)
        var uuid = preferences.getString(KEY_UUID, null)
        if (uuid == null || forceRefresh) {
            uuid = UUID.randomUUID().toString()
            preferences.edit().putString(KEY_UUID, uuid).apply()
        }
        callback(uuid)
    }

    companion object {
        private const val KEY_UUID = "INSTALLATION_UUID"

        @JvmField
        val instance = FirebaseCredentialsUseCase()
    }
}
