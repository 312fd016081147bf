// Stand-in for Jetpack Compose's androidx.compose.ui.platform.LocalView (androidx.compose.ui:ui, not served
// here): `LocalView.current` is the ComposeView whose content is running.
package androidx.compose.ui.platform

import android.view.View

object LocalView {
    internal val composing = ArrayList<View>()

    val current: View
        get() = composing.last()
}
