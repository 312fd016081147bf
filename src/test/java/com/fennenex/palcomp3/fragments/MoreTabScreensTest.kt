package com.fennenex.palcomp3.fragments

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.PalcoApi
import com.fennenex.palcomp3.frontend.PalcoDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import unnamed.ApiUrls

/** The More tab's sign-up and contact screens against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MoreTabScreensTest {

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start(0)
        System.setProperty(ApiUrls.PROPERTY, server.url())
        PalcoApi.initApis(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ApiUrls.PROPERTY)
    }

    private fun show(fragment: Fragment): Host {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host
    }

    private fun waitUntil(condition: () -> Boolean) {
        for (i in 0 until 500) {
            if (condition()) return
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun artistSignUpShowsTheServersArtistCount() {
        val fragment = ArtistSignUpFragment.newInstance()
        show(fragment)
        val text = fragment.rootView.findViewById<TextView>(R.id.signUpText)
        waitUntil { text.text.isNotEmpty() }
        // The online text carries the server's count of active artists; the offline one has no number.
        assertTrue(text.text.toString(), Regex("with \\d+ listeners").containsMatchIn(text.text))
        assertEquals("3 millions", fragment.formatCount(3_200_000))
    }

    @Test
    fun artistSignUpShowsTensOfMillionsInFull() {
        val fragment = ArtistSignUpFragment.newInstance()
        show(fragment)
        assertEquals("32 millions", fragment.formatCount(32_000_000))
    }

    @Test
    fun contactFormSentBeforeLeavingTheScreenStillConfirms() {
        val fragment = ContactFragment.newInstance()
        val host = show(fragment)
        fragment.nameInput.text = "Ana"
        fragment.emailInput.text = "ana@example.com"
        fragment.messageInput.text = "Hello"
        fragment.sendMessage()
        host.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        waitUntil { server.messages().isNotEmpty() && !fragment.sending }
        ShadowLooper.idleMainLooper()
        assertTrue(host.supportFragmentManager.fragments.any { it is PalcoDialog })
    }

    @Test
    fun contactFormReachesSupport() {
        val fragment = ContactFragment.newInstance()
        show(fragment)
        fragment.nameInput.text = "Ana"
        fragment.emailInput.text = "ana@example.com"
        fragment.messageInput.text = "Hello"
        fragment.sendMessage()
        waitUntil { server.messages().isNotEmpty() && !fragment.sending }
        val message = server.messages().last()
        assertEquals("Ana", message["nome"])
        assertEquals("Hello", message["mensagem"])
        assertEquals("", fragment.nameInput.text.toString())
    }
}
