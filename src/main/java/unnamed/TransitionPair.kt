package unnamed

import android.view.View

/** A view and the shared-element transition name it takes on the next screen. */
class TransitionPair<V : View>(val view: V, val name: String) {
    companion object {
        @JvmStatic
        fun <V : View> of(view: V, name: String) = TransitionPair(view, name)
    }
}
