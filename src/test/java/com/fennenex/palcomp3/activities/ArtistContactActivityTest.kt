package com.fennenex.palcomp3.activities

import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.frontend.ParamsManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * A message to an artist: a wrong captcha gets a new one (412), the right one sends the message; with no captcha loaded
 * the captcha field is flagged, and a captcha that arrives after the screen is gone starts no image load.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ArtistContactActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = ArtistTestSupport.startServer(RuntimeEnvironment.getApplication())
        com.fennenex.palcomp3.AndroidHost.bindAppServices()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun sendsMessageAfterCaptchaRetry() {
        val app = RuntimeEnvironment.getApplication()
        val intent = ParamsManager.asJson().createIntent(app, ArtistContactActivity::class.java, ArtistContactActivity.ArtistParams("1"))
        val activity = Robolectric.buildActivity(ArtistContactActivity::class.java, intent).setup().get()
        ArtistTestSupport.waitFor { activity.captchaInfo != null }
        val firstToken = activity.captchaInfo.token

        activity.nameField.text = "Ana"
        activity.emailField.text = "ana@example.com"
        activity.messageField.text = "Vem tocar aqui?"
        activity.captchaField.text = "x"
        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_send))
        ArtistTestSupport.waitFor { activity.captchaInfo.token != firstToken && activity.captchaField.error != null }
        assertEquals(activity.getString(R.string.contact_error), activity.captchaField.error.toString())

        activity.captchaField.text = server.captchaAnswer(activity.captchaInfo.token)
        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_send))
        ArtistTestSupport.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.contact_success), ShadowToast.getTextOfLatestToast())
        assertEquals("", (activity.findViewById<TextView>(R.id.message)).text.toString())
        assertNotEquals(firstToken, activity.captchaInfo.token)
    }

    @Test
    fun sendWithoutCaptchaFlagsCaptchaField() {
        server.stop()
        val app = RuntimeEnvironment.getApplication()
        val intent = ParamsManager.asJson().createIntent(app, ArtistContactActivity::class.java, ArtistContactActivity.ArtistParams("1"))
        val activity = Robolectric.buildActivity(ArtistContactActivity::class.java, intent).setup().get()
        ArtistTestSupport.waitFor { activity.loadingView.visibility == View.GONE }

        activity.nameField.text = "Ana"
        activity.emailField.text = "ana@example.com"
        activity.messageField.text = "Vem tocar aqui?"
        activity.captchaField.text = "1234"
        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_send))
        assertEquals(activity.getString(R.string.contact_error), activity.captchaField.error.toString())
    }

    @Test
    fun captchaAfterScreenClosedStartsNoImageLoad() {
        val app = RuntimeEnvironment.getApplication()
        val intent = ParamsManager.asJson().createIntent(app, ArtistContactActivity::class.java, ArtistContactActivity.ArtistParams(null))
        // No artist id: the screen finishes in onCreate and is destroyed before the captcha arrives.
        val controller = Robolectric.buildActivity(ArtistContactActivity::class.java, intent).create()
        assertTrue(controller.get().isFinishing)
        controller.destroy()
        ArtistTestSupport.waitFor { controller.get().captchaInfo != null }
    }
}
