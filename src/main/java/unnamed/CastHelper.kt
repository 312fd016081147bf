package unnamed

import android.content.Context
import com.google.android.gms.cast.framework.CastContext

/** The app's Cast context, or null when Cast can't be reached on this device (the failure is logged). */
object CastHelper {
    fun getCastContext(context: Context): CastContext? = try {
        CastContext.getSharedInstance(context)
    } catch (e: Exception) {
        ScreenLogger.logException(e)
        null
    }
}
