package unnamed

import android.content.Context
import android.widget.Toast

/** Shows a short message to the user. */
class MessageToast {
    fun show(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        @JvmStatic
        fun show(message: String, context: Context) = MessageToast().show(context, message)
    }
}
