package unnamed

import com.android.billingclient.api.BillingClient

/** The store's purchase type of a sponsorship: a subscription plan or a one-off product. */
object PurchaseTypes {
    @JvmStatic
    fun subscription(): String = BillingClient.SkuType.SUBS

    @JvmStatic
    fun product(): String = BillingClient.SkuType.INAPP
}
