package unnamed

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.fennenex.palcomp3.R

/** The app's theme around a screen's content: the content draws with the colours of the activity's theme. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val context = LocalContext.current
    val colors = remember(context) {
        val theme = context.obtainStyledAttributes(intArrayOf(R.attr.colorPrimary, R.attr.colorPrimaryVariant, R.attr.colorSecondary))
        lightColors(Color(theme.getColor(0, 0)), Color(theme.getColor(1, 0)), Color(theme.getColor(2, 0))).also { theme.recycle() }
    }
    MaterialTheme(colors = colors, content = content)
}
