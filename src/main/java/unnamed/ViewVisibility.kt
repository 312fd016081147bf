package unnamed

import android.app.Activity
import android.view.View

/** VISIBLE when true, GONE when false. */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

/** True once the activity is finishing or destroyed, when its views should no longer change. */
val Activity.isFinishingOrIsDestroyed: Boolean
    get() = isFinishing || isDestroyed
