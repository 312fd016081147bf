package unnamed

import com.fennenex.palcomp3.AppClass

/**
 * Start-up check, off the main thread: when the last run crashed on a missing resource (the crash
 * handler stores "resource_not_found_error"), it is logged once and the flag cleared.
 */
class StartupCheckTask {
    fun execute() {
        val context = AppClass.appContext ?: return
        Thread {
            val preferences = PreferencesProvider.get(context)
            if (preferences.getBoolean("resource_not_found_error", false)) {
                ScreenLogger.log("resource_not_found_error on the previous run")
                preferences.edit().putBoolean("resource_not_found_error", false).apply()
            }
        }.start()
    }
}
