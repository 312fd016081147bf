package com.fennenex.cifraclubpatrocine

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.fragment.app.FragmentManager
import org.robolectric.RuntimeEnvironment
import com.fennenex.cifraclubpatrocine.Activities.BillingActivity
import com.fennenex.cifraclubpatrocine.Backend.API.Objs.PatrocineSubscription
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.LoginCallback
import unnamed.PatrocineApp
import unnamed.PatrocineDatabase
import unnamed.PaymentPlatform

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingActivityTest {

    private val calls = ArrayList<String>()

    @Test
    fun withNoStoreThePurchaseEndsUnpaidAndNothingIsRecorded() {
        val context = RuntimeEnvironment.getApplication()
        PatrocineApp.init(context, object : PatrocineApp.Account {
            override fun isLoggedIn() = true
        }, object : PatrocineApp.Flow {
            override fun onPurchaseCompleted(activity: Activity, platform: PaymentPlatform) { calls.add("completed") }
            override fun showLogin(fragmentManager: FragmentManager, callback: LoginCallback) { calls.add("login") }
            override fun finishFlow() { calls.add("finish") }
            override fun release() { calls.add("release") }
        })
        val intent = Intent(context, BillingActivity::class.java)
            .putExtra(BillingActivity.subscriptionKey, PatrocineSubscription("patrocine_anual_custom", "R$ 119,90", PatrocineSubscription.YEARLY, 7))

        val controller = Robolectric.buildActivity(BillingActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()

        // The store can't be reached: the screen tells so and closes without a purchase.
        assertEquals(context.getString(R.string.patrocine_general_error), ShadowToast.getTextOfLatestToast())
        assertTrue(controller.get().isFinishing)
        assertFalse(calls.contains("completed"))
        assertFalse(PatrocineDatabase.getInstance(context).getSponsorship().isSponsor)
        assertEquals(0, context.getSharedPreferences("patrocine", 0).all.size)
        controller.destroy()
    }
}
