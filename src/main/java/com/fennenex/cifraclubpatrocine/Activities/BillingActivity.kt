/*
 * Runs one Google Play purchase for the sponsorship subscription or product passed in the intent,
 * then closes. onCreate reads the extras, prepares a SKU query of type subs or inapp, builds a
 * billing client with a purchase listener and connects it. The setup callback enters
 * launchBillingFlow, which queries SKU details and opens the store's purchase screen for the item
 * matching the requested id. The purchase listener hands the first purchase to processPurchase,
 * which sends it to the backend, acknowledges it if needed, records its token, then either
 * completes the app's flow or asks for login. A failing response code at any of these steps shows
 * a message and finishes the activity.
 */
package com.fennenex.cifraclubpatrocine.Activities

import android.os.Bundle
import android.util.Log

import com.fennenex.cifraclubpatrocine.Backend.API.Objs.PatrocineProduct
import com.fennenex.cifraclubpatrocine.Backend.API.Objs.PatrocineSubscription
import com.fennenex.cifraclubpatrocine.Exceptions.BillingNotSupportedException

import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker as Analytics
import unnamed.ApiClient
import unnamed.ScreenLogger as CrashReporter
import com.fennenex.cifraclubpatrocine.R.layout as LayoutIds
import unnamed.LoginCallback
import unnamed.MessageCenter
import unnamed.MessageToast
import unnamed.PatrocineApp
import unnamed.PaymentPlatform
import unnamed.PurchaseRequest
import unnamed.PurchaseTokenRegistry
import unnamed.PurchaseTypes
import com.android.billingclient.api.AcknowledgePurchaseResponseListener as StoreAcknowledgeListener
import com.android.billingclient.api.AcknowledgePurchaseParams as StoreAcknowledgeParams
import com.android.billingclient.api.BillingClient as StoreBillingClient
import com.android.billingclient.api.BillingResult as StoreBillingResult
import com.android.billingclient.api.BillingFlowParams as StoreFlowParams
import com.android.billingclient.api.Purchase as StorePurchase
import com.android.billingclient.api.PurchasesUpdatedListener as StorePurchasesListener
import com.android.billingclient.api.SkuDetails as StoreSkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener as StoreSkuDetailsListener
import com.android.billingclient.api.SkuDetailsParams as StoreSkuDetailsParams
import com.android.billingclient.api.BillingClientStateListener as StoreStateListener
import unnamed.TaskRunner

/**
 * The layout is only a placeholder; what the user actually interacts with is the store's own
 * purchase screen.
 */
class BillingActivity : BaseActivity() {
    /**
     * Filled in onCreate with the subscription SKU list or the product SKU list, depending on
     * which extra was present, and consumed in launchBillingFlow.
     */
    private var skuParams: StoreSkuDetailsParams.Builder? = null
    /**
     * When both subscription and product are present, subscription wins, both in onCreate and in
     * processPurchase, where it picks the backend purchase type and the analytics event.
     */
    private var subscription: PatrocineSubscription? = null
    private var product: PatrocineProduct? = null
    /**
     * Read with a default of false, so it is non-null after onCreate; it only decides whether a
     * renewal event is logged.
     */
    private var cameFromPopup: Boolean? = null
    /**
     * Created in onCreate before the connection starts; later methods use !! on the assumption
     * that onCreate ran first.
     */
    private var billingClient: StoreBillingClient? = null

    companion object {
        private val tag: String = BillingActivity::class.java.simpleName

        var cameFromPopupKey = "came_from_popup_key"
        var subscriptionKey = "patrocine_subscription"
        private var productKey = "patrocine_product"
        /**
         * Only the purchase at this index of the listener's list is processed.
         */
        var firstPurchaseIndex = 0
    }

    /**
     * Runs from the setup callback, so the connection result is checked first. Matching needs both
     * the returned sku and the requested id to be equal. For example, subscription id
     * patrocine_mensal_custom yields flow params only for the detail with that sku. If several
     * details match, the last one in the list is used.
     */
    private fun launchBillingFlow(billingResult: StoreBillingResult) {
        if (!this.handleBillingResponseCode(billingResult.responseCode)) {
            this.finish()
            return
        }
        if (this.skuParams != null) {
            // The launch happens inside this asynchronous listener, after the details arrive.
            this.billingClient!!.querySkuDetailsAsync(skuParams!!.build(), StoreSkuDetailsListener { skuResult: StoreBillingResult, skuDetailsList: MutableList<StoreSkuDetails>? ->
                var flowParams: StoreFlowParams? = null
                if (this.handleBillingResponseCode(skuResult.responseCode) && skuDetailsList != null) {
                    for (skuDetails in skuDetailsList) {
                        if (skuDetails.sku == "patrocine_anual_custom" && subscription!!.id == "patrocine_anual_custom") {
                            val flowBuilder = StoreFlowParams.newBuilder()
                            flowBuilder.setSkuDetails(skuDetails)
                            flowParams = flowBuilder.build()
                        } else if (skuDetails.sku == "patrocine_mensal_custom" && subscription!!.id == "patrocine_mensal_custom") {
                            val flowBuilder = StoreFlowParams.newBuilder()
                            flowBuilder.setSkuDetails(skuDetails)
                            flowParams = flowBuilder.build()
                        } else if (skuDetails.sku == "patrocine_custom" && product!!.id == "patrocine_custom") {
                            val flowBuilder = StoreFlowParams.newBuilder()
                            flowBuilder.setSkuDetails(skuDetails)
                            flowParams = flowBuilder.build()
                        }
                    }
                    // If no detail matched the requested id, the activity closes without showing
                    // the store.
                    if (flowParams != null) {
                        this.billingClient!!.launchBillingFlow(this, flowParams)
                    } else {
                        this.finish()
                    }
                } else {
                    this.finish()
                }
            })
        } else {
            this.finish()
        }
    }

    /**
     * Only purchaseState 1 is processed; any other state finishes the activity.
     */
    private fun processPurchase(purchase: StorePurchase) {
        if (purchase.purchaseState == 1) {
            val sku: String

            if (this.subscription != null) {
                sku = PurchaseTypes.subscription()
                Analytics.logSubscriptionPurchase(this.subscription!!)
            } else {
                sku = PurchaseTypes.product()
                Analytics.logProductPurchase(this.product!!)
            }

            // The backend request is sent before acknowledgment. The token is registered either
            // immediately, when the purchase is already acknowledged, or when the acknowledge
            // callback returns 0.
            val task = TaskRunner()
            task.setTask {
                val request = PurchaseRequest()
                request.fill(
                        this,
                        purchase.originalJson,
                        sku,
                        this.packageName
                )
                ApiClient.getInstance().send(request)

                val ackParamsBuilder = StoreAcknowledgeParams.newBuilder()
                ackParamsBuilder.setPurchaseToken(purchase.purchaseToken)
                val ackParams = ackParamsBuilder.build()
                if (purchase.isAcknowledged()) {
                    PurchaseTokenRegistry.register(purchase.purchaseToken)
                } else {
                    this.billingClient!!.acknowledgePurchase(ackParams, StoreAcknowledgeListener { acknowledgePurchaseResult: StoreBillingResult ->
                        Log.d(tag, "onAcknowledgePurchaseResponse")
                        if (acknowledgePurchaseResult.responseCode == 0) {
                            PurchaseTokenRegistry.register(purchase.purchaseToken)
                        }
                    })
                }
            }
            // A logged-in user goes straight to purchase completion. Otherwise a login dialog is
            // shown, and only a successful login finishes the flow and the activity; a failed
            // login leaves it open.
            task.setOnComplete {
                if (PatrocineApp.getAccount().isLoggedIn()) {
                    PatrocineApp.getFlow().onPurchaseCompleted(this@BillingActivity, PaymentPlatform.GOOGLE_PLAY)
                } else {
                    PatrocineApp.getFlow().showLogin(supportFragmentManager, object : LoginCallback {
                        override fun onResult(success: Boolean) {
                            if (success) {
                                PatrocineApp.getFlow().finishFlow()
                                finish()
                            }
                        }
                    })
                }
                // Logged in both login branches whenever the purchase came from the popup.
                if (cameFromPopup!!) {
                    Analytics.logEvent("popup_subscription_renew", Bundle.EMPTY)
                }
            }
            task.start()
        } else {
            this.finish()
        }

        // Runs in both branches, immediately after start returns.
        PatrocineApp.getFlow().release()
    }

    /**
     * Returns true only for 0. Codes -3, -1 and 2 show the general message without reporting. Any
     * other nonzero code, e.g. 7, shows the message and also reports a
     * BillingNotSupportedException carrying that code.
     */
    private fun handleBillingResponseCode(responseCode: Int): Boolean {
        when (responseCode) {
            // Service errors are shown but not reported
            -3, -1, 2 -> {
                MessageToast.show(MessageCenter.getMessage(MessageCenter.MessageType.GENERAL, PatrocineApp.getAppContext()), this)
            }
            else -> {
                if (responseCode != 0) {
                    MessageToast.show(MessageCenter.getMessage(MessageCenter.MessageType.GENERAL, PatrocineApp.getAppContext()), this)
                    CrashReporter.logException(BillingNotSupportedException(responseCode))
                }
            }
        }

        return responseCode == 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra leaves the field null.
        this.subscription = intent.getParcelableExtra(subscriptionKey)
        this.product = intent.getParcelableExtra(productKey)
        this.cameFromPopup = intent.getBooleanExtra(cameFromPopupKey, false)

        // If neither extra is present, the builder gets no SKU list and no type.
        this.skuParams = StoreSkuDetailsParams.newBuilder()
        if (this.subscription != null) {
            skuParams!!.setSkusList(PatrocineApp.getSubscriptionSkus())
            skuParams!!.setType("subs")
        } else if (this.product != null) {
            skuParams!!.setSkusList(PatrocineApp.getProductSkus())
            skuParams!!.setType("inapp")
        }

        // Receives the outcome of the purchase screen. A nonzero code or a null list ends the app
        // flow and closes the activity.
        val purchaseListener = StorePurchasesListener { billingResult: StoreBillingResult, listPurchases: MutableList<StorePurchase>? ->
            if (billingResult.responseCode == 0 && listPurchases != null) {
                processPurchase(listPurchases[firstPurchaseIndex])
            } else {
                PatrocineApp.getFlow().finishFlow()
                finish()
            }
        }

        val setupListener = object: StoreStateListener {
            override fun onBillingSetupFinished(billingResult: StoreBillingResult) {
                launchBillingFlow(billingResult)
            }
            // A disconnect is only logged; nothing reconnects the client.
            override fun onBillingServiceDisconnected() {
                Log.d(tag, "onBillingServiceDisconnected")
            }
        }

        val clientBuilder = StoreBillingClient.newBuilder(this)
        // The billing library requires pending purchases to be enabled before build.
        clientBuilder.enablePendingPurchases()
        clientBuilder.setListener(purchaseListener)
        this.billingClient = clientBuilder.build()
        this.billingClient!!.startConnection(setupListener)

        setContentView(LayoutIds.billing_fake_activity)
    }

    override fun onDestroy() {
        // Releases the connection opened in onCreate.
        this.billingClient!!.endConnection()
        super.onDestroy()
    }
}
