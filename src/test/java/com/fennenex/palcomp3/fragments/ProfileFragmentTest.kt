package com.fennenex.palcomp3.fragments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fennenex.loginccid.Activities.LoginCCIDActivity
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import unnamed.ApiUrls
import unnamed.ResultFlagStore

/**
 * The profile destination of MainActivity against the stand-in server: signed out it offers sign-in, whose
 * result (request 497) brings the user back signed in; signed in it shows the user, the favourites entry and
 * the user's recents.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {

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

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString().contains(text) && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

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

    private fun openProfile(): MainActivity {
        AndroidHost.bindAppServices()
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("page_to_open", R.id.profile)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /** Signs in on the sign-in screen opened by the intent and returns the screen once it has finished. */
    private fun signIn(intent: Intent): Activity {
        val screen = Robolectric.buildActivity(LoginCCIDActivity::class.java, intent).setup().get()
        screen.findViewById<TextView>(com.fennenex.loginccid.R.id.email).text = "ana@example.com"
        screen.findViewById<TextView>(com.fennenex.loginccid.R.id.password).text = "senha123"
        screen.findViewById<View>(com.fennenex.loginccid.R.id.login_button).performClick()
        waitFor { screen.isFinishing }
        return screen
    }

    @Test
    fun signedOutOffersSignInAndItsResultBringsTheUserBack() {
        val main = openProfile()
        val root = main.window.decorView
        waitFor { root.findViewById<View>(R.id.more_login_button)?.isShown == true }
        assertTrue(find(root, "Sign in to see") != null)
        assertEquals(View.GONE, root.findViewById<View>(R.id.more_favorites).visibility)

        root.findViewById<View>(R.id.more_login_button).performClick()
        var started: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitFor { started = shadowOf(main).nextStartedActivityForResult; started != null }
        assertEquals(LoginCCIDActivity::class.java.name, started!!.intent.component!!.className)
        assertEquals(497, started!!.requestCode)

        val screen = signIn(started!!.intent)
        val result = shadowOf(screen)
        assertEquals(5666, result.resultCode)
        shadowOf(main).receiveResult(started!!.intent, result.resultCode, result.resultIntent)
        assertTrue(ResultFlagStore.getFlag())

        waitFor { find(root, "Ana Teste") != null }
        assertEquals(View.GONE, root.findViewById<View>(R.id.more_login_button).visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.more_favorites).visibility)
    }

    @Test
    fun signedInShowsTheUserFavouritesAndRecents() {
        signIn(Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginCCIDActivity::class.java))
        val root = openProfile().window.decorView
        waitFor { find(root, "Recent") != null }
        assertTrue(find(root, "Ana Teste") != null)
        assertTrue(root.findViewById<View>(R.id.more_favorites).isShown)
        // Ana's recents on the stand-in: a song, an artist and a playlist, newest first.
        val recents = root.findViewById<ViewGroup>(R.id.more_recents)
        assertEquals(3, recents.childCount)
    }

    @Test
    fun theSubtitleShowsTheCityAndStateOnceTheAccountHasACity() {
        signIn(Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginCCIDActivity::class.java))
        val root = openProfile().window.decorView
        waitFor { find(root, "Ana Teste") != null }
        val subtitle = root.findViewById<TextView>(R.id.more_subtitle)
        assertEquals(View.GONE, subtitle.visibility)
        // The personal-data screen's request: the city is Belo Horizonte (MG).
        login.AccountApi.updateAccount(com.fennenex.loginccid.Backend.SignUpData().apply {
            name = "Ana Teste"; password = "senha123"; cityID = 101; countryID = 27
        }, object : login.AccountApi.AccountApiCallback {
            override fun onResult(code: com.fennenex.loginccid.Backend.API.ApiCode) {}
        })
        waitFor { subtitle.isShown }
        assertEquals("Belo Horizonte / MG", subtitle.text.toString())
    }
}
