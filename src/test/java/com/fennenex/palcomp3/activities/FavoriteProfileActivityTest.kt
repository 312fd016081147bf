package com.fennenex.palcomp3.activities

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.driver.ComposeSemantics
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

/** The favourites page: favourite songs from the profile tab's "Favorites", favourite artists from the profile page. */
@RunWith(RobolectricTestRunner::class)
class FavoriteProfileActivityTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start(0)
        System.setProperty(ApiUrls.PROPERTY, server.url())
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty(ApiUrls.PROPERTY)
    }

    /** Taps the profile tab's "Favorites" and opens the page it starts. */
    private fun openFromProfileTab(): FavoriteProfileActivity {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("page_to_open", R.id.profile)).setup().get()
        val root = main.window.decorView
        assertTrue(waitFor(null) { ComposeSemantics.has(root, app.getString(R.string.favorites)) })
        assertTrue(ComposeSemantics.tap(root, app.getString(R.string.favorites)))
        var started: Intent? = null
        assertTrue(waitFor(null) { started = started ?: shadowOf(main).nextStartedActivity; started != null })
        assertEquals(FavoriteProfileActivity::class.java.name, started!!.component!!.className)
        return Robolectric.buildActivity(FavoriteProfileActivity::class.java, started).setup().get()
    }

    @Test
    fun favouritesEntryListsTheSongsTheUserReactedTo() {
        signInAs("ana@example.com", "senha123")
        val page = openFromProfileTab()
        assertEquals(page.getString(R.string.profile_favorite_songs_title), page.supportActionBar?.title)
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(waitFor(list) { texts(list, R.id.title).isNotEmpty() })
        assertEquals(setOf("Maré Cheia", "Estrada Fria"), texts(list, R.id.title).toSet())
        assertEquals(View.GONE, page.findViewById<View>(R.id.no_favorites_message).visibility)
    }

    @Test
    fun withoutFavouriteSongsTheEmptyMessageOffersTheSearch() {
        signInAs("bruno@example.com", "senha456")
        val page = openFromProfileTab()
        val message = page.findViewById<View>(R.id.no_favorites_message)
        assertTrue(waitFor(null) { message.visibility == View.VISIBLE })
        assertEquals(page.getString(R.string.you_have_no_favorite_songs), page.findViewById<TextView>(R.id.no_favorites_message_text).text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.search_button_container).visibility)
        page.findViewById<View>(R.id.center_button).performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun removingTheFavouriteArtistFromItsSheetEmptiesTheList() {
        signInAs("ana@example.com", "senha123")
        val app = RuntimeEnvironment.getApplication()
        // The profile page's "Artists" entry (type 3).
        val page = Robolectric.buildActivity(FavoriteProfileActivity::class.java,
            Intent(app, FavoriteProfileActivity::class.java).putExtra("_type_tag", 3)).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(waitFor(list) { texts(list, R.id.title).isNotEmpty() })
        assertEquals(listOf("Lia Maré"), texts(list, R.id.title))

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.overflow).performClick()
        val remove = page.getString(R.string.overflow_no_favorite)
        var row: View? = null
        assertTrue(waitFor(null) {
            val sheet = ShadowDialog.getLatestDialog()?.window?.decorView
            if (sheet != null) {
                sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
                sheet.layout(0, 0, 1080, 2000)
                row = findText(sheet, remove)
            }
            row != null
        })
        clickableParent(row!!).performClick()

        val message = page.findViewById<View>(R.id.no_favorites_message)
        assertTrue(waitFor(list) { message.visibility == View.VISIBLE })
        assertEquals(page.getString(R.string.you_have_no_favorite_artists), page.findViewById<TextView>(R.id.no_favorites_message_text).text.toString())
        assertEquals(View.GONE, page.findViewById<View>(R.id.search_button_container).visibility)
        assertTrue(texts(list, R.id.title).isEmpty())
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    private fun clickableParent(view: View): View = if (view.hasOnClickListeners()) view else clickableParent(view.parent as View)
}
