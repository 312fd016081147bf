package unnamed

import android.content.Context
import android.widget.Toast

/** Shows an error (or notice) message to the user as a toast. */
class ErrorDialog {

    enum class Duration(val toastLength: Int) { SHORT(Toast.LENGTH_SHORT), LONG(Toast.LENGTH_LONG) }

    @JvmOverloads
    fun show(context: Context?, message: String?, duration: Duration = Duration.SHORT) {
        if (context == null || message.isNullOrEmpty()) return
        Toast.makeText(context.applicationContext, message, duration.toastLength).show()
    }
}
