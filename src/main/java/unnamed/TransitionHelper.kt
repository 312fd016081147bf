package unnamed

import android.app.Activity
import android.content.Intent
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair

/**
 * Starts a screen with shared-element transitions of the views added as pairs; the pairs are used
 * once and cleared.
 */
class TransitionHelper private constructor() {

    companion object {
        @JvmStatic
        fun getInstance() = TransitionHelper()
    }

    private val pairs = ArrayList<TransitionPair<*>>()

    fun addPair(pair: TransitionPair<*>) = apply { pairs.add(pair) }

    fun start(activity: Activity?, intent: Intent) {
        activity ?: return
        val shared = pairs.map { Pair.create<android.view.View, String>(it.view, it.name) }.toTypedArray()
        pairs.clear()
        activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *shared).toBundle())
    }
}
