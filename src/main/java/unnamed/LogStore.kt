package unnamed

import android.os.Handler
import android.os.Looper

/** What a log entry is about; DebugActivity filters its list by these. */
enum class LogCategory(val filterName: String) {
    SCREEN("Screens"),
    EVENT("Events"),
    ERROR("Errors"),
    DEBUG("Debug"),
    PLAYER("Player"),
    ACTIVITY_LIFECYCLE("Activity lifecycle")
}

class LogEntry(
    val filter: LogCategory,
    val tag: String,
    val message: String,
    val time: Long = System.currentTimeMillis()
)

/**
 * The app's own log, kept in memory for this process and shown by DebugActivity. Observers get the
 * whole list on the main thread when they start observing and after every new entry.
 */
object LogStore {

    private const val MAX_ENTRIES = 1000

    private val entries = ArrayList<LogEntry>()
    private val observers = ArrayList<(List<LogEntry>) -> Unit>()
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun add(entry: LogEntry) {
        synchronized(entries) {
            entries.add(entry)
            if (entries.size > MAX_ENTRIES) entries.removeAt(0)
        }
        mainHandler.post { deliver() }
    }

    @JvmStatic
    fun observe(observer: (List<LogEntry>) -> Unit) {
        observers.add(observer)
        mainHandler.post { observer(snapshot()) }
    }

    @JvmStatic
    fun snapshot(): List<LogEntry> = synchronized(entries) { ArrayList(entries) }

    private fun deliver() {
        val logs = snapshot()
        for (observer in ArrayList(observers)) observer(logs)
    }
}
