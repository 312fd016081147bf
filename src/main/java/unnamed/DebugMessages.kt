package unnamed

import android.content.Context
import android.widget.Toast

/** Messages for the app's developers: shown on screen in debuggable builds only. */
object DebugMessages {
    fun show(context: Context, message: String) {
        if (DebugUtils.isLoggingEnabled(context)) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }
}
