package unnamed

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Keeps views below the status bar when the window draws behind it. */
object InsetUtils {
    /** Calls [block] with the status bar's height each time the window insets reach [view]. */
    @JvmStatic
    fun doOnTopInset(view: View, block: (Int) -> Unit) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            block(insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    /** Pads [view] at the top by [inset]. */
    @JvmStatic
    fun applyTopInset(view: View, inset: Int) {
        view.setPadding(view.paddingLeft, inset, view.paddingRight, view.paddingBottom)
    }
}

fun View.observeTopInset(block: (Int) -> Unit) = InsetUtils.doOnTopInset(this, block)

fun View.applyTopInset(inset: Int) = InsetUtils.applyTopInset(this, inset)

