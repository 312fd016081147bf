package unnamed

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.fennenex.palcomp3.AppClass

/** The app's side of the sponsorship library (PatrocineApp.init): the signed-in account and what follows a purchase. */
object PatrocineHost : PatrocineApp.Account, PatrocineApp.Flow {

    override fun isLoggedIn(): Boolean = UserSession.isLoggedIn()

    /** A completed purchase closes the sponsorship screen. */
    override fun onPurchaseCompleted(activity: Activity, platform: PaymentPlatform) = activity.finish()

    /** The sign-in that a purchase without an account asks for: the app's sign-in screen over the current one. */
    override fun showLogin(fragmentManager: FragmentManager, callback: LoginCallback) {
        AppClass.lifecycleCallbacks.currentActivity?.let { UserSession.requestLogin(it) }
    }

    override fun finishFlow() {}

    override fun release() {}
}
