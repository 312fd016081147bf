package com.fennenex.palcomp3.customviews

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.fennenex.loginccid.Activities.LoginCCIDActivity
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.driver.ComposeSemantics
import com.fennenex.palcomp3.activities.MainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/**
 * The sign-in icon in MainActivity's tab content: signed out it shows the login label and opens the sign-in
 * screen; signed in it shows the avatar and takes the user to the profile destination.
 */
@RunWith(RobolectricTestRunner::class)
class SignInIconViewTest {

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

    /** MainActivity with the icon placed in the shown tab's view, as the home tab places it. */
    private fun iconInMain(): Pair<MainActivity, SignInIconView> {
        AndroidHost.bindAppServices()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val tab = host.childFragmentManager.primaryNavigationFragment!!.requireView() as ViewGroup
        val icon = SignInIconView(main)
        tab.addView(icon)
        ShadowLooper.idleMainLooper()
        return main to icon
    }

    @Test
    fun signedOutOpensTheSignInScreen() {
        val (main, icon) = iconInMain()
        assertEquals(View.VISIBLE, icon.findViewById<TextView>(R.id.login_text).visibility)
        assertEquals(View.GONE, icon.findViewById<View>(R.id.user_image).visibility)
        icon.performClick()
        assertEquals(LoginCCIDActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun signedInShowsTheAvatarAndOpensTheProfile() {
        val screen = Robolectric.buildActivity(LoginCCIDActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LoginCCIDActivity::class.java)).setup().get()
        screen.findViewById<TextView>(com.fennenex.loginccid.R.id.email).text = "ana@example.com"
        screen.findViewById<TextView>(com.fennenex.loginccid.R.id.password).text = "senha123"
        screen.findViewById<View>(com.fennenex.loginccid.R.id.login_button).performClick()
        waitFor { screen.isFinishing }

        val (main, icon) = iconInMain()
        assertEquals(View.VISIBLE, icon.findViewById<View>(R.id.user_image).visibility)
        assertEquals(View.GONE, icon.findViewById<TextView>(R.id.login_text).visibility)
        icon.performClick()
        waitFor { ComposeSemantics.texts(main.window.decorView).contains("Ana Teste") }
        assertEquals(R.id.profile, main.findNavController().currentDestination!!.id)
    }

    private fun MainActivity.findNavController() = androidx.navigation.Navigation.findNavController(this, R.id.nav_host_fragment)
}
