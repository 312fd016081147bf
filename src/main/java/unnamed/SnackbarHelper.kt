package unnamed

import android.content.Context
import java.util.WeakHashMap

/** Remembers the screens that already showed the "added to the queue" snackbar. */
object SnackbarHelper {

    private val shown = WeakHashMap<Context, Boolean>()

    @JvmStatic
    fun wasShown(context: Context): Boolean = shown[context] == true
}
