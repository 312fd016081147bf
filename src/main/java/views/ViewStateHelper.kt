package views

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fennenex.loginccid.R
import login.BackgroundFactory

/** Styles a text view that opens a picker like an input field, and marks it valid or invalid. */
object ViewStateHelper {
    fun applyStyle(view: TextView) {
        val context = view.context
        view.background = BackgroundFactory.createInputBackground(
            ContextCompat.getColor(context, R.color.inputBackground),
            ContextCompat.getColor(context, R.color.inactive),
            ContextCompat.getColor(context, R.color.focused),
            ContextCompat.getColor(context, R.color.error),
            context.resources.getDimensionPixelSize(R.dimen.strokeWidth),
            context.resources.getDimensionPixelSize(R.dimen.cornerRadius).toFloat()
        )
        view.background.state = intArrayOf(R.attr.stateDefault)
    }

    fun setValid(view: TextView, valid: Boolean) {
        val color = if (valid) R.color.neutral else R.color.error
        view.setTextColor(ContextCompat.getColor(view.context, color))
        view.background?.state = intArrayOf(if (valid) R.attr.stateDefault else R.attr.stateInvalid)
    }
}
