package unnamed

import android.content.Context
import com.fennenex.palcomp3.database.PalcoDatabase
import com.fennenex.palcomp3.database.tables.Artist

/** The artists the app saved (table `artist`), found by their id in the device's music library. */
class ArtistDataSource(context: Context) {
    private val context = context.applicationContext

    /** The saved artist linked to the library artist [androidId], or null. */
    fun findById(androidId: Long): Artist? =
        PalcoDatabase.getInstance(context).artistDao.getLinked().firstOrNull { it.androidArtistId == androidId }
}
