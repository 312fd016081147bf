package unnamed

import android.view.animation.Interpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/** The app's animation curves. */
object Interpolators {
    /** The standard curve: quick start, slow end. */
    fun standard(): Interpolator = FastOutSlowInInterpolator()
}
