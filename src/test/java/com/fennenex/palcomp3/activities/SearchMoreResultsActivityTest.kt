package com.fennenex.palcomp3.activities

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.fragments.FilteredSearchResultFragment
import com.fennenex.palcomp3.fragments.SearchFragment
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
import unnamed.ResultClickHandler

/** "See more" of a search section: the full list of that kind for the query, from the stand-in server or the device. */
@RunWith(RobolectricTestRunner::class)
class SearchMoreResultsActivityTest {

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

    /** The device's music library: two songs of the artist "Maré Alta". */
    class Library : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply {
                addRow(arrayOf(7L, "Canto de Praia", 70L, "Maré Alta", 700L, "Litoral"))
                addRow(arrayOf(8L, "Maré Baixa", 70L, "Maré Alta", 701L, "Areia"))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shownUntil(list: RecyclerView, done: (List<String>) -> Boolean): List<String> {
        val end = System.currentTimeMillis() + 20_000
        var shown = emptyList<String>()
        while (System.currentTimeMillis() < end && !done(shown)) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            shown = texts(list)
        }
        return shown
    }

    private fun open(intent: Intent): Pair<SearchMoreResultsActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(SearchMoreResultsActivity::class.java, intent).setup().get()
        return activity to activity.findViewById(R.id.recycler_view)
    }

    private fun seeMore(type: Int): Intent {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ResultClickHandler().seeMore(host, "mare", type)
        return shadowOf(host).nextStartedActivity
    }

    @Test
    fun seeMoreFromSearchShowsTheFullList() {
        AndroidHost.bindAppServices()
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val fragment = search.supportFragmentManager.findFragmentByTag(SearchFragment.TAG) as SearchFragment
        fragment.requireView().findViewById<SearchToolbar>(R.id.search_toolbar).getSearchEditTextView().setText("Maré")
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS)
        shownUntil(fragment.requireView().findViewById(R.id.recycler_view)) { it.contains("Lia Maré") }

        // "See more" of the songs section: the songs list (code 0) for the query, under the query as title.
        fragment.onSeeMoreOnlineSongs()
        val (activity, list) = open(shadowOf(search).nextStartedActivity)
        assertEquals("mare", activity.supportActionBar!!.title)
        // Only the song (by its artist): no header, no "see more", no other kind, no lyrics-site hits.
        assertEquals(listOf("Maré Cheia", "Lia Maré"), shownUntil(list) { it.contains("Maré Cheia") })
    }

    @Test
    fun aSearchCutShortByAPauseRunsAgainOnResume() {
        AndroidHost.bindAppServices()
        val controller = Robolectric.buildActivity(SearchMoreResultsActivity::class.java, seeMore(9)).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.recycler_view)
        shownUntil(list) { it.isNotEmpty() }
        val fragment = controller.get().supportFragmentManager.findFragmentById(R.id.searchFragment) as FilteredSearchResultFragment
        val loading = fragment.requireView().findViewById<View>(R.id.loading)
        // The search runs again and the screen pauses before it answers.
        fragment.applyQuery("mare")
        controller.pause().resume()
        val shown = shownUntil(list) { loading.visibility == View.GONE && it.isNotEmpty() }
        assertEquals(View.GONE, loading.visibility)
        assertEquals(listOf("Lia Maré"), shown)
    }

    @Test
    fun eachCodeShowsItsKind() {
        AndroidHost.bindAppServices()
        // 9: the lyrics site's artists only.
        val (_, letras) = open(seeMore(9))
        assertEquals(listOf("Lia Maré"), shownUntil(letras) { it.isNotEmpty() })

        // 7: the device's library, by kind; its artists' "see more" opens the library artists (5).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        Robolectric.setupContentProvider(Library::class.java, MediaStore.AUTHORITY)
        val (activity, library) = open(seeMore(7))
        val shown = shownUntil(library) { it.contains("Artists") }
        assertEquals(listOf("Songs", "Maré Baixa", "Maré Alta", "See more", "Artists", "Maré Alta", "See more"), shown)
        val artistsMore = (0 until library.childCount).map { library.getChildAt(it) }.filter { texts(it) == listOf("See more") }[1]
        artistsMore.performClick()
        val params = shadowOf(activity).nextStartedActivity.getStringExtra("class com.fennenex.palcomp3.activities.SearchMoreResultsActivity\$Params")!!
        assertTrue(params, params.contains("\"type\":5") && params.contains("\"query\":\"mare\""))
    }
}
