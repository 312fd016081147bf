package com.fennenex.palcomp3.fragments

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.ArtistActivity
import com.fennenex.palcomp3.activities.ArtistAlbumActivity
import com.fennenex.palcomp3.activities.MainActivity
import com.fennenex.palcomp3.activities.PlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import unnamed.ApiUrls
import com.fennenex.palcomp3.ViewTestSupport.find

/** The home's other items: a top artist, album and song, a suggestion, a clip, a blog post and a campaign each open their screen. */
@RunWith(RobolectricTestRunner::class)
class HomeItemsTest {

    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.start(0)
        System.setProperty(ApiUrls.PROPERTY, server.url())
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ApiUrls.PROPERTY)
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun eachItemOpensItsScreen() {
        AndroidHost.bindAppServices()
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("page_to_open", R.id.home)).setup().get()
        val list = main.findViewById<ViewGroup>(R.id.recycler_view)
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end && !texts(list).contains("Festival de Inverno")) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 8000)
        }
        fun tap(section: String, text: String): Intent {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 8000)
            val rows = (0 until list.childCount).map { list.getChildAt(it) }
            val row = rows[rows.indexOfFirst { texts(it).firstOrNull() == section } + 1]
            var card: View? = find(row, text)
            while (card != null && !card.hasOnClickListeners()) card = card.parent as? View
            card!!.performClick()
            ShadowLooper.idleMainLooper()
            return shadowOf(main).nextStartedActivity
        }
        fun opened(section: String, text: String, screen: Class<*>, dnsKey: String, dns: String) {
            val intent = tap(section, text)
            assertEquals(text, screen.name, intent.component?.className)
            assertEquals(text, dns, intent.getStringExtra(dnsKey))
        }
        opened("Suggestions for you", "Lia Maré lança Maré Cheia", ArtistActivity::class.java, "artist_dns", "lia-mare")
        opened("Suggested artists", "Trio Pé de Serra Azul", ArtistActivity::class.java, "artist_dns", "trio-pe-de-serra-azul")
        opened("Suggested albums", "Xote da Lua", ArtistAlbumActivity::class.java, "album_dns", "xote-da-lua")
        opened("Top songs", "Viola no Peito", PlayerActivity::class.java, "song_dns", "viola-no-peito")
        opened("Top artists", "Coral Luz do Vale", ArtistActivity::class.java, "artist_dns", "coral-luz-do-vale")
        opened("Top albums", "Ondas Curtas", ArtistAlbumActivity::class.java, "album_dns", "ondas-curtas")
        // A clip, a blog post and a campaign open their links.
        assertEquals("https://www.youtube.com/watch?v=cc-clip-401", tap("Clips", "Poeira Vermelha (clipe)").data.toString())
        assertEquals("https://blog.example/gravar-ep-em-casa", tap("Blog", "Como gravar um EP em casa").data.toString())
        assertEquals("https://festival.example/inverno", tap("Campaigns", "Festival de Inverno").data.toString())
    }
}
