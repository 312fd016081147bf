package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The app's default SharedPreferences. LaunchActivity reads and ChooseYourStyleActivity writes
 * "SHOULD_SHOW_CHOOSE_YOUR_STYLE_ACTIVITY" here, so every caller must get the same file.
 */
object PreferencesProvider {

    @JvmStatic
    fun get(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    @JvmStatic
    fun getDefaultSharedPreferences(context: Context): SharedPreferences = get(context)

    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences = get(context)

    @JvmStatic
    fun put(preferences: SharedPreferences, key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
