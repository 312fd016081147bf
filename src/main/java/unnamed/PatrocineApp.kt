package unnamed

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentManager

/**
 * The sponsorship library's link to the app that hosts it: the app context, the signed-in account
 * and the purchase flow around BillingActivity. The host sets them with init before opening the
 * sponsorship screens.
 */
object PatrocineApp {

    interface Account {
        fun isLoggedIn(): Boolean
    }

    interface Flow {
        fun onPurchaseCompleted(activity: Activity, platform: PaymentPlatform)
        fun showLogin(fragmentManager: FragmentManager, callback: LoginCallback)
        fun finishFlow()
        fun release()
    }

    private lateinit var appContext: Context
    private lateinit var account: Account
    private lateinit var flow: Flow

    @JvmStatic
    fun init(context: Context, account: Account, flow: Flow) {
        appContext = context.applicationContext
        this.account = account
        this.flow = flow
    }

    @JvmStatic
    fun getAppContext(): Context = appContext

    @JvmStatic
    fun getAccount(): Account = account

    @JvmStatic
    fun getFlow(): Flow = flow

    /** The store ids of the plans BillingActivity can sell. */
    @JvmStatic
    fun getSubscriptionSkus(): List<String> = listOf("patrocine_anual_custom", "patrocine_mensal_custom")

    @JvmStatic
    fun getProductSkus(): List<String> = listOf("patrocine_custom")
}
