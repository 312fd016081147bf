package unnamed

import android.app.Activity
import com.fennenex.loginccid.Activities.LoginCCIDActivity

/** Opens the sign-in screen; its result (request 497) comes back to the opening activity. */
class UserAuthService {
    fun openLogin(activity: Activity) = LoginCCIDActivity.startLogin(activity, null)
}
