package unnamed

import android.content.Context
import android.preference.PreferenceManager

/** Remembers the app version the user first installed (stored on the first start). */
class UserFirstInstalledVersion {
    private companion object {
        const val KEY = "user_first_installed_version"
    }

    fun update(context: Context) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        if (!preferences.contains(KEY)) {
            val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            preferences.edit().putString(KEY, versionName).apply()
        }
    }

    fun get(context: Context): String? = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null)
}
