package unnamed

import android.content.Context
import com.fennenex.palcomp3.database.PalcoDatabase
import com.fennenex.palcomp3.database.tables.Artist

/** The artists the app saved (table `artist`), found by their id in the device's music library. */
class ArtistDataSource(context: Context) {
    private val context = context.applicationContext

    /** The saved artist linked to the library artist [androidId], or null (read off the main thread). */
    suspend fun findById(androidId: Long): Artist? = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        PalcoDatabase.getInstance(context).artistDao.getLinked().firstOrNull { it.androidArtistId == androidId }
    }
}
