package unnamed

import android.util.Log

/**
 * The app's log: screens shown, events, caught exceptions and debug lines. Every line goes to
 * logcat and to [LogStore], which DebugActivity shows. Crash reports (CrashReporter) are kept here
 * too: the crash-reporting service is not part of this build, so its reports stay in this log.
 */
object ScreenLogger {

    private const val TAG = "PalcoMP3"

    @Volatile
    private var currentScreen: String? = null

    @JvmStatic
    fun initialize() {
        write(Log.INFO, LogCategory.DEBUG, TAG, "Log started")
    }

    // Screens

    @JvmStatic
    fun logScreen(screen: String) {
        currentScreen = screen
        write(Log.INFO, LogCategory.SCREEN, "Screen", screen)
    }

    @JvmStatic
    fun logScreen(screen: String, detail: String?) = logScreen("$screen $detail")

    @JvmStatic
    fun logScreenWithLabel(screen: String, label: String?) = logScreen(screen, label)

    @JvmStatic
    fun logInvalidScreen(screen: String) = write(Log.WARN, LogCategory.SCREEN, "Screen", "$screen opened without its parameters")

    @JvmStatic
    fun logActivity(activity: String) = logScreen(activity)

    @JvmStatic
    fun trackScreen(screen: String) = logScreen(screen)

    @JvmStatic
    fun trackScreenWithArtist(screen: String, artistDns: String?) = logScreen(screen, artistDns)

    @JvmStatic
    fun setCurrentScreen(screen: String) = logScreen(screen)

    // Messages

    @JvmStatic
    fun log(message: String) = write(Log.INFO, LogCategory.EVENT, currentScreen ?: TAG, message)

    @JvmStatic
    fun log(tag: Any, message: String?) = write(Log.INFO, LogCategory.EVENT, tagOf(tag), message.toString())

    @JvmStatic
    fun log(priority: Int, tag: String, message: String) = write(priority, LogCategory.EVENT, tag, message)

    @JvmStatic
    fun log(tag: String, message: String, category: LogCategory) = write(Log.DEBUG, category, tag, message)

    @JvmStatic
    fun log(error: Throwable) = logException(error)

    @JvmStatic
    fun d(message: String) = write(Log.DEBUG, LogCategory.DEBUG, TAG, message)

    @JvmStatic
    fun d(source: Any, message: String) = write(Log.DEBUG, LogCategory.DEBUG, tagOf(source), message)

    @JvmStatic
    fun debug(source: Any, message: String) = d(source, message)

    @JvmStatic
    fun info(tag: String, message: String) = write(Log.INFO, LogCategory.DEBUG, tag, message)

    @JvmStatic
    fun warn(source: Any, message: String) = write(Log.WARN, LogCategory.DEBUG, tagOf(source), message)

    // Errors

    @JvmStatic
    fun logException(error: Throwable) {
        write(Log.ERROR, LogCategory.ERROR, currentScreen ?: TAG, Log.getStackTraceString(error))
    }

    @JvmStatic
    fun logError(error: Throwable) = logException(error)

    @JvmStatic
    fun e(error: Throwable) = logException(error)

    /** The user agent of this device's HTTP stack, sent with support messages. */
    @JvmStatic
    fun getUserAgent(): String = System.getProperty("http.agent") ?: ""

    private fun tagOf(source: Any): String = source as? String ?: source.javaClass.simpleName

    private fun write(priority: Int, category: LogCategory, tag: String, message: String) {
        Log.println(priority, tag, message)
        LogStore.add(LogEntry(category, tag, message))
    }
}
