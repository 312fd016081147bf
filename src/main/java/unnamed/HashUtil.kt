package unnamed

import java.security.MessageDigest

object HashUtil {
    /** SHA-256 of the UTF-8 text. */
    @JvmStatic
    fun hash(text: String): ByteArray = MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
}
