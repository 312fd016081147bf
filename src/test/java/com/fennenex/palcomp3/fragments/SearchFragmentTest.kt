package com.fennenex.palcomp3.fragments

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.SearchActivity
import com.fennenex.utillibrary.CustomViews.SearchToolbar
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
import com.fennenex.palcomp3.ViewTestSupport.texts

/** The search tab: typing a name finds the stand-in server's artist and song, the lyrics site's and the device's. */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {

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

    /** The device's music library: one song, by an artist whose name holds the query. */
    class Library : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply { addRow(arrayOf(7L, "Canto de Praia", 70L, "Maré Alta", 700L, "Litoral")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun typingANameFindsTheArtistAndTheSong() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        Robolectric.setupContentProvider(Library::class.java, MediaStore.AUTHORITY)
        AndroidHost.bindAppServices()
        val host = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val fragment = host.supportFragmentManager.findFragmentByTag(SearchFragment.TAG) as SearchFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)

        fragment.requireView().findViewById<SearchToolbar>(R.id.search_toolbar).getSearchEditTextView().setText("Maré")
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS)
        val end = System.currentTimeMillis() + 20_000
        var shown = emptyList<String>()
        while (System.currentTimeMillis() < end && !shown.contains("Lyrics: songs")) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            shown = texts(list)
        }

        // Online: the artist "Lia Maré" and the song "Maré Cheia" (accents and case ignored).
        assertTrue(shown.toString(), shown.containsAll(listOf("Artists", "Lia Maré", "Songs", "Maré Cheia")))
        // The lyrics site's hits, and the device's library artist "Maré Alta" (its song's title doesn't match).
        assertTrue(shown.toString(), shown.containsAll(listOf("Lyrics: artists", "In your library", "Maré Alta")))
        assertTrue(shown.toString(), !shown.contains("Canto de Praia"))
        assertTrue(list.visibility == View.VISIBLE)

        // "See more" of the online artists opens the full list (code 1) for the query shown, seeded with the artist.
        fragment.onSeeMoreOnlineArtists()
        val seeMore = shadowOf(host).nextStartedActivity
        assertEquals("com.fennenex.palcomp3.activities.SearchMoreResultsActivity", seeMore.component!!.className)
        val params = seeMore.getStringExtra("class com.fennenex.palcomp3.activities.SearchMoreResultsActivity\$Params")!!
        assertTrue(params, params.contains("\"query\":\"mare\"") && params.contains("\"type\":1") && params.contains("Lia Maré"))
    }
}
