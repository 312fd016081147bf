package unnamed

import android.view.View
import android.view.ViewGroup

/** Layout rules of the app's ad slots. */
object AdHelper {
    object Banner {
        /** A banner frame stays out of the layout until an ad fills it. */
        @JvmStatic
        fun configure(frame: ViewGroup) {
            frame.visibility = View.GONE
        }
    }
}
