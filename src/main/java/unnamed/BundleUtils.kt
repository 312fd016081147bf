package unnamed

import android.os.Bundle

object BundleUtils {
    /** A bundle holding the map's text values under their keys (push data is all text). */
    @JvmStatic
    fun fromMap(map: Map<String, Any?>): Bundle = Bundle().apply {
        map.forEach { (key, value) -> if (value != null) putString(key, value.toString()) }
    }
}
