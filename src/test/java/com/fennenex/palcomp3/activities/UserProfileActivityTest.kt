package com.fennenex.palcomp3.activities

import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.driver.ComposeSemantics
import com.fennenex.palcomp3.backend.player.PlayerRequest
import com.fennenex.palcomp3.backend.player.PlaylistType
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.fennenex.palcomp3.enums.RecentItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import unnamed.ApiUrls
import com.fennenex.palcomp3.ViewTestSupport.find

/** The profile page, opened from the profile tab's "See profile" signed in as Ana. */
@RunWith(RobolectricTestRunner::class)
class UserProfileActivityTest {

    private lateinit var server: StubServer

    @Before
    fun signIn() {
        server = StubServer.start(0)
        System.setProperty(ApiUrls.PROPERTY, server.url())
        signInAs("ana@example.com", "senha123")
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(ApiUrls.PROPERTY)
    }

    /** Opens the profile tab and taps "See profile"; the page opens with the intent the tab started. */
    private fun openFromProfileTab(): UserProfileActivity {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("page_to_open", R.id.profile)).setup().get()
        val root = main.window.decorView
        assertTrue(waitFor(null) { ComposeSemantics.has(root, app.getString(R.string.more_see_profile)) })
        assertTrue(ComposeSemantics.tap(root, app.getString(R.string.more_see_profile)))
        var started: Intent? = null
        assertTrue(waitFor(null) { started = started ?: shadowOf(main).nextStartedActivity; started != null })
        assertEquals(UserProfileActivity::class.java.name, started!!.component!!.className)
        val page = Robolectric.buildActivity(UserProfileActivity::class.java, started).setup().get()
        page.window.decorView.viewTreeObserver.dispatchOnPreDraw()
        return page
    }

    @Test
    fun showsTheFavouritesMenuAndTheRecents() {
        val page = openFromProfileTab()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(waitFor(null) { allTexts(list, R.id.title).contains("Estrada e poeira") })
        assertEquals("Ana Teste", page.findViewById<android.widget.TextView>(R.id.user_name).text.toString())
        assertEquals(listOf("Favorites", "Songs", "Artists", "Albums", "Playlists", "Podcasts", "Favorite styles", "Recent",
            "Maré Cheia", "Banda Vento Norte", "Estrada e poeira"), allTexts(list, R.id.title))

        // The songs entry opens the favourite songs page.
        rowWithText(list, "Songs").performClick()
        val favorites = shadowOf(page).nextStartedActivity
        assertEquals(FavoriteProfileActivity::class.java.name, favorites.component!!.className)
        assertEquals(1, favorites.getIntExtra("_type_tag", 0))
        // The podcasts entry opens the favourite podcasts page.
        rowWithText(list, "Podcasts").performClick()
        assertEquals(ProfileFavoritePodcastsActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun theRadioButtonOpensThePlayerWithTheUsersRadio() {
        val page = openFromProfileTab()
        page.findViewById<View>(R.id.listen_button).performClick()
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)

        // The player screen's request for that intent: the songs the server picks from Ana's styles.
        var response: PlayerRequest.Response? = null
        val request = unnamed.PlayerRequestFactory.create(intent)!!
        request.addListener(object : PlayerRequest.Listener {
            override fun onSuccess(r: PlayerRequest.Response) { response = r }
        })
        request.execute()
        assertTrue(waitFor(null) { response != null })
        assertTrue(response!!.items.isNotEmpty())
        assertEquals(PlaylistType.USER_RADIO_SONGS, response!!.source!!.type)
        assertEquals("1", response!!.source!!.source)
    }

    @Test
    fun clearingTheRecentsEmptiesThemOnTheServer() {
        val page = openFromProfileTab()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(waitFor(null) { allTexts(list, R.id.title).contains("Estrada e poeira") })

        rowWithText(list, "Recent").findViewById<View>(R.id.clear_button).performClick()
        assertTrue(waitFor(null) { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).performClick()

        assertTrue(waitFor(null) { allTexts(list, R.id.message).contains(page.getString(R.string.profile_no_recents)) })
        assertEquals(View.VISIBLE, rowWithText(list, page.getString(R.string.profile_no_recents)).findViewById<Button>(R.id.search_button).visibility)
        assertTrue(allTexts(list, R.id.title).none { it == "Estrada e poeira" })
    }

    @Test
    fun removingARecentArtistTakesItOffTheServersRecents() {
        val page = openFromProfileTab()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(waitFor(null) { allTexts(list, R.id.title).contains("Banda Vento Norte") })

        rowWithText(list, "Banda Vento Norte").findViewById<View>(R.id.overflow).performClick()
        assertTrue(waitFor(null) { page.supportFragmentManager.findFragmentByTag("UserFavoriteArtistBottomSheet")?.view != null })
        val sheet = page.supportFragmentManager.findFragmentByTag("UserFavoriteArtistBottomSheet")!!.requireView()
        assertTrue(waitFor(sheet) { find(sheet, "Remove from recents") != null })
        (find(sheet, "Remove from recents")!!.parent.parent as View).performClick()

        assertTrue(waitFor(null) {
            GraphQLService.recents(20).execute().body()!!.data!!.viewer!!.recent!!.nodes!!.none { it.type == RecentItem.ARTIST }
        })
    }
}
