package unnamed

import android.content.Context
import com.google.gson.Gson
import java.io.File

/** Keeps the hit and listening entries on the device, one json line each, in the app's files. */
class HitsStorage private constructor() {
    @Synchronized
    fun saveEntry(entry: Any, context: Context) {
        File(context.filesDir, "hits.json").appendText(Gson().toJson(entry) + "\n")
    }

    companion object {
        @JvmStatic
        val instance = HitsStorage()
    }
}
