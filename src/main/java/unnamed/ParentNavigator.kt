package unnamed

import android.app.Activity
import android.content.Intent
import com.fennenex.palcomp3.activities.MainActivity

/** Up from a screen opened from outside the app (app indexing), which has nothing behind it: the main screen. */
object ParentNavigator {
    @JvmStatic
    fun navigateUp(activity: Activity) {
        activity.startActivity(Intent(activity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        activity.finish()
    }
}
