package login

import androidx.core.graphics.ColorUtils as AndroidColorUtils

object ColorUtils {
    /** True when dark text reads well on the colour. */
    fun isLightColor(color: Int): Boolean = AndroidColorUtils.calculateLuminance(color) > 0.5
}
