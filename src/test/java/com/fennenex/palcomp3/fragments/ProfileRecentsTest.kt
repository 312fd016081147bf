package com.fennenex.palcomp3.fragments

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.fennenex.loginccid.Activities.LoginCCIDActivity
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.MainActivity
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.fennenex.palcomp3.driver.ComposeSemantics
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import unnamed.ApiUrls
import java.net.URI

/**
 * The recents of the profile screen: removing one takes it off the server and the list; clearing them
 * empties the list once the server confirms; a clear the server can't confirm leaves the list and says so.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileRecentsTest {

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

    private lateinit var root: View
    private val app get() = RuntimeEnvironment.getApplication()

    /** The recents shown: the rows below the list's title and its clear control. */
    private fun recents() = ComposeSemantics.texts(root).dropWhile { it != app.getString(R.string.profile_clear_dialog) }.drop(1)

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

    private fun serverRecents() = GraphQLService.recents(20).execute().body()!!.data!!.viewer!!.recent!!.nodes!!.size

    /** Ana signs in and opens the profile, which shows her recents. */
    @Before
    fun openSignedIn() {
        val screen = Robolectric.buildActivity(LoginCCIDActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LoginCCIDActivity::class.java)).setup().get()
        screen.findViewById<TextView>(com.fennenex.loginccid.R.id.email).text = "ana@example.com"
        screen.findViewById<TextView>(com.fennenex.loginccid.R.id.password).text = "senha123"
        screen.findViewById<View>(com.fennenex.loginccid.R.id.login_button).performClick()
        waitFor { screen.isFinishing }
        AndroidHost.bindAppServices()
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("page_to_open", R.id.profile)
        root = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().window.decorView
        waitFor { recents().isNotEmpty() }
    }

    @After
    fun signOut() = login.LoginManager.clearSession()

    @Test
    fun removingARecentTakesItOffTheListAndTheServer() {
        val before = recents()
        // The first row's remove control.
        assertTrue(ComposeSemantics.tap(root, app.getString(R.string.overflow_remove_recent)))
        waitFor { recents() == before.drop(1) }
        waitFor { serverRecents() == before.size - 1 }
    }

    @Test
    fun clearingTheRecentsEmptiesTheListOnceTheServerConfirms() {
        assertTrue(ComposeSemantics.tap(root, app.getString(R.string.profile_clear_dialog)))
        waitFor { !ComposeSemantics.texts(root).contains(app.getString(R.string.profile_recent)) }
        assertEquals(0, serverRecents())
    }

    @Test
    fun aClearTheServerCantConfirmKeepsTheListAndSaysSo() {
        val before = recents()
        val port = URI(server.url()).port
        server.stop()
        try {
            assertTrue(ComposeSemantics.tap(root, app.getString(R.string.profile_clear_dialog)))
            waitFor { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.usr_msg_no_net), ShadowToast.getTextOfLatestToast())
            assertEquals(before, recents())
        } finally {
            server = StubServer.start(port)
        }
    }
}
