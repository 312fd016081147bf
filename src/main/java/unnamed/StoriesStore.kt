package unnamed

import android.content.Context
import android.os.Parcel
import com.fennenex.stories.models.Artist
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * The stories handed from the home row to the exhibition. The home row saves the artists under a
 * fresh token (StoryTokens is this store) and only the token travels in the Intent; the exhibition
 * reads them back by token and clears the store when it closes. Saved as parcels in the cache
 * directory, so a recreated exhibition still finds them; call from a background thread.
 */
object StoriesStore {
    private val lastTokenId = AtomicInteger()
    private var directory: File? = null

    fun newTokenId(): Int = lastTokenId.incrementAndGet()

    fun save(context: Context, tokenId: Int, artists: List<Artist>) {
        val parcel = Parcel.obtain()
        try {
            parcel.writeTypedList(artists)
            fileOf(context, tokenId).writeBytes(parcel.marshall())
        } finally {
            parcel.recycle()
        }
    }

    /** The artists saved under this token, or null when there are none. */
    fun getArtists(context: Context, tokenId: Int): ArrayList<Artist>? {
        val file = fileOf(context, tokenId)
        if (!file.exists()) return null
        val bytes = file.readBytes()
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            return parcel.createTypedArrayList(Artist.CREATOR)
        } finally {
            parcel.recycle()
        }
    }

    fun clear() {
        directory?.listFiles()?.forEach { it.delete() }
    }

    private fun fileOf(context: Context, tokenId: Int): File {
        val dir = File(context.cacheDir, "stories").apply { mkdirs() }
        directory = dir
        return File(dir, tokenId.toString())
    }
}
