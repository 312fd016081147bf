// Stand-in for Jetpack Compose's androidx.compose.ui.platform.ComposeView (androidx.compose.ui:ui), which no
// registry reachable here serves (Google's Maven only): a FrameLayout whose content runs once the view is
// attached to a window, as Compose composes on attach, with the view as LocalView.current meanwhile.
// The content adds plain views to it; there is no Compose runtime, recomposition or composer.
package androidx.compose.ui.platform

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var content: (() -> Unit)? = null
    private var composed = false

    fun setContent(content: () -> Unit) {
        this.content = content
        composed = false
        if (isAttachedToWindow) compose()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!composed) compose()
    }

    private fun compose() {
        val content = content ?: return
        composed = true
        removeAllViews()
        LocalView.composing.add(this)
        try {
            content()
        } finally {
            LocalView.composing.removeAt(LocalView.composing.size - 1)
        }
    }
}
