package unnamed

import android.content.Context
import com.fennenex.utillibrary.IO.VolleyProvider

/** Starts the app's helper libraries: utillibrary's shared Volley request queue and image loader. */
object LibraryInitializer {
    fun init(context: Context) {
        VolleyProvider.init(context)
        login.AppConfig.getInstance().init(context)
        login.LoginManager.restoreSession(context)
    }
}
