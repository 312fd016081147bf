package unnamed

import android.content.Context
import com.fennenex.cifraclubpatrocine.R

/** The texts shown to the user for each kind of failure. */
object MessageCenter {
    enum class MessageType(val text: Int) {
        GENERAL(R.string.patrocine_general_error)
    }

    @JvmStatic
    fun getMessage(type: MessageType, context: Context): String = context.getString(type.text)
}
