package com.fennenex.palcomp3.frontend.bottomsheets.lists

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.fennenex.loginccid.Activities.LoginCCIDActivity
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.activities.MainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import unnamed.ApiUrls
import com.fennenex.palcomp3.ViewTestSupport.find

/** The signed-in user's options sheet: edit profile opens the account screen for a result; log out ends the session. */
@RunWith(RobolectricTestRunner::class)
class UserProfileBottomSheetTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            System.setProperty(ApiUrls.PROPERTY, server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(ApiUrls.PROPERTY)
        }
    }

    private lateinit var main: MainActivity

    @After
    fun signOut() = login.LoginManager.clearSession()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        var met = condition()
        while (!met && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            met = condition()
        }
        assertTrue(met)
    }

    @Before
    fun signInAndShowTheSheet() {
        val screen = Robolectric.buildActivity(LoginCCIDActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LoginCCIDActivity::class.java)).setup().get()
        screen.findViewById<TextView>(com.fennenex.loginccid.R.id.email).text = "ana@example.com"
        screen.findViewById<TextView>(com.fennenex.loginccid.R.id.password).text = "senha123"
        screen.findViewById<View>(com.fennenex.loginccid.R.id.login_button).performClick()
        waitFor { screen.isFinishing }
        AndroidHost.bindAppServices()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        UserProfileBottomSheet().show(main)
        ShadowLooper.idleMainLooper()
    }

    private fun tap(text: String) {
        val sheet = main.supportFragmentManager.findFragmentByTag("UserProfileBottomSheet") as UserProfileBottomSheet
        val list = sheet.requireDialog().window!!.decorView
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        (find(list, text)!!.parent.parent as View).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun editProfileOpensTheAccountScreenForTheSignInResult() {
        tap("Edit profile")
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(LoginCCIDActivity::class.java.name, started.intent.component!!.className)
        assertEquals(497, started.requestCode)
    }

    @Test
    fun logOutEndsTheSessionAndClosesTheScreen() {
        tap("Log out")
        assertFalse(login.LoginManager.isLoggedIn())
        assertTrue(main.isFinishing)
    }
}
