package unnamed

import android.util.Base64

object IdParser {

    /**
     * The numeric id inside a GraphQL relay id. A relay id is the base64 of "Type:123"; a plain
     * number is taken as it is.
     */
    @JvmStatic
    fun parse(relayId: String): Long =
        relayId.toLongOrNull() ?: String(Base64.decode(relayId, Base64.DEFAULT)).substringAfterLast(':').toLong()
}
