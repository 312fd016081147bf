package unnamed

import android.content.Context
import android.provider.Settings

object DeviceUtils {
    /** Whether the user turned animations off (the animator duration scale is 0). */
    @JvmStatic
    fun isAnimationDisabled(context: Context): Boolean =
        Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f
}
