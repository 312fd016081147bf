package com.fennenex.palcomp3.fragments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.fennenex.loginccid.Activities.LoginCCIDActivity
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.cifraclubpatrocine.Activities.BillingActivity
import com.fennenex.palcomp3.activities.ArtistActivity
import com.fennenex.palcomp3.activities.MainActivity
import com.fennenex.palcomp3.backend.player.PlayerTestSupport
import com.fennenex.palcomp3.services.PlayerService
import com.fennenex.palcomp3.driver.ComposeSemantics
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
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

    private val app get() = org.robolectric.RuntimeEnvironment.getApplication()

    private fun shows(root: View, text: String) = ComposeSemantics.texts(root).contains(text)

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
        waitFor { shows(root, app.getString(R.string.more_sign_in_offer)) }
        assertFalse(shows(root, app.getString(R.string.favorites)))

        assertTrue(ComposeSemantics.tap(root, app.getString(R.string.login_label)))
        var started: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitFor { started = shadowOf(main).nextStartedActivityForResult; started != null }
        assertEquals(LoginCCIDActivity::class.java.name, started!!.intent.component!!.className)
        assertEquals(497, started!!.requestCode)

        val screen = signIn(started!!.intent)
        val result = shadowOf(screen)
        assertEquals(5666, result.resultCode)
        shadowOf(main).receiveResult(started!!.intent, result.resultCode, result.resultIntent)
        assertTrue(ResultFlagStore.getFlag())

        waitFor { shows(root, "Ana Teste") }
        assertFalse(shows(root, app.getString(R.string.login_label)))
        assertTrue(shows(root, app.getString(R.string.favorites)))
    }

    @Test
    fun signedInShowsTheUserFavouritesAndRecents() {
        signIn(Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginCCIDActivity::class.java))
        val root = openProfile().window.decorView
        waitFor { shows(root, "Recent") }
        assertTrue(shows(root, "Ana Teste"))
        assertTrue(shows(root, app.getString(R.string.favorites)))
        // Ana's recents on the stand-in, below the list's title and its clear control: a song, an artist and a
        // playlist, newest first.
        assertEquals(listOf("Maré Cheia - Lia Maré", "Banda Vento Norte", "Estrada e poeira"),
            ComposeSemantics.texts(root).dropWhile { it != app.getString(R.string.profile_clear_dialog) }.drop(1))
    }

    @Test
    fun aRecentArtistOpensTheArtistPage() {
        signIn(Intent(app, LoginCCIDActivity::class.java))
        val main = openProfile()
        waitFor { shows(main.window.decorView, "Banda Vento Norte") }
        assertTrue(ComposeSemantics.tap(main.window.decorView, "Banda Vento Norte"))
        var started: Intent? = null
        waitFor { started = shadowOf(main).nextStartedActivity; started != null }
        assertEquals(ArtistActivity::class.java.name, started!!.component!!.className)
        assertEquals("banda-vento-norte", started!!.getStringExtra("artist_dns"))
    }

    @Test
    fun aRecentSongPlays() {
        PlayerTestSupport.installMp3Decoder()
        signIn(Intent(app, LoginCCIDActivity::class.java))
        val root = openProfile().window.decorView
        var player: PlayerService? = null
        PlayerService.withService(app) { player = it }
        waitFor { player?.initialized?.get() == true && shows(root, "Maré Cheia - Lia Maré") }
        assertTrue(ComposeSemantics.tap(root, "Maré Cheia - Lia Maré"))
        assertTrue(PlayerTestSupport.runUntil(20_000) { player!!.isPlaying && player!!.currentSong?.title == "Maré Cheia" })
    }

    @Test
    fun thePremiumControlOpensTheSponsorshipScreenWhichAnswersUnpaid() {
        val main = openProfile()
        waitFor { shows(main.window.decorView, app.getString(R.string.more_premium)) }
        assertTrue(ComposeSemantics.tap(main.window.decorView, app.getString(R.string.more_premium)))
        var started: Intent? = null
        waitFor { started = shadowOf(main).nextStartedActivity; started != null }
        assertEquals(BillingActivity::class.java.name, started!!.component!!.className)

        // The sponsorship library, started by the app, runs the purchase: no store can be reached here.
        val billing = Robolectric.buildActivity(BillingActivity::class.java, started).setup()
        waitFor { billing.get().isFinishing }
        assertEquals(app.getString(com.fennenex.cifraclubpatrocine.R.string.patrocine_general_error), ShadowToast.getTextOfLatestToast())
        assertFalse(unnamed.PatrocineDatabase.getInstance(app).getSponsorship().isSponsor)
        billing.destroy()
    }

    @Test
    fun theSubtitleShowsTheCityAndStateOnceTheAccountHasACity() {
        signIn(Intent(org.robolectric.RuntimeEnvironment.getApplication(), LoginCCIDActivity::class.java))
        val root = openProfile().window.decorView
        waitFor { shows(root, "Ana Teste") }
        assertFalse(ComposeSemantics.texts(root).any { it.contains(" / ") })
        // The personal-data screen's request: the city is Belo Horizonte (MG).
        login.AccountApi.updateAccount(com.fennenex.loginccid.Backend.SignUpData().apply {
            name = "Ana Teste"; password = "senha123"; cityID = 101; countryID = 27
        }, object : login.AccountApi.AccountApiCallback {
            override fun onResult(code: com.fennenex.loginccid.Backend.API.ApiCode) {}
        })
        waitFor { shows(root, "Belo Horizonte / MG") }
    }
}
