/*
 * A StateListDrawable that maps the first state of each added state set to its drawable, and
 * passes a state change to the superclass only when the new set starts with one of those recorded
 * states.
 */
package login

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

class KeyedStateListDrawable : StateListDrawable() {
    var stateDrawables: HashMap<Int, Drawable>? = null

    override fun addState(states: IntArray?, drawable: Drawable?) {
        if (stateDrawables == null) stateDrawables = HashMap()
        if (states != null && drawable != null && states.isNotEmpty()) {
            super.addState(states, drawable)
            stateDrawables!![states[0]] = drawable
        }
    }

    override fun onStateChange(stateSet: IntArray): Boolean {
        if (stateDrawables == null) stateDrawables = HashMap()
        // Example: after addState([pressed], d), a set beginning with pressed reaches the
        // superclass; an empty set, or one beginning with another state, returns false and the
        // superclass is not asked to switch.
        return if (stateSet.isEmpty() || !stateDrawables!!.containsKey(stateSet[0])) {
            false
        } else super.onStateChange(stateSet)
    }
}
