package unnamed

import android.content.Context
import com.fennenex.palcomp3.backend.listeningtracker.Entry

/** The listening entries (songs heard) are kept with the hits. */
object ListeningTracker {
    fun saveEntry(entry: Entry, context: Context) = HitsStorage.instance.saveEntry(entry, context)
}
