package unnamed

import com.fennenex.palcomp3.AppClass

/** Whether the user agreed to the terms and privacy policy (kept in the app's preferences). */
object TermsPreferences {
    private const val KEY = "terms_agreed"

    fun isTermsAgreed(): Boolean = AppClass.appContext?.let { PreferencesProvider.get(it).getBoolean(KEY, false) } ?: false

    fun setTermsAgreed(agreed: Boolean) {
        AppClass.appContext?.let { PreferencesProvider.get(it).edit().putBoolean(KEY, agreed).apply() }
    }
}
