package unnamed

import android.util.Base64

/** The API's relay ids: base64 of "Type:number" (e.g. "Playlist:1"). */
object RelayIdEncoder {
    @JvmStatic
    fun encode(type: String, id: Long): String = Base64.encodeToString("$type:$id".toByteArray(), Base64.NO_WRAP)
}
