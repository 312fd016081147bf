package com.fennenex.palcomp3.activities

import android.content.Intent
import android.view.View
import com.fennenex.palcomp3.AndroidHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import stubserver.StubServer

/** An artist's songs against the stand-in: most played of the week first, another period re-sorts, newest first on the next tab. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ArtistSongsActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = ArtistTestSupport.startServer(RuntimeEnvironment.getApplication())
        AndroidHost.bindAppServices()
    }

    @After
    fun tearDown() = server.stop()

    private fun titles(activity: ArtistSongsActivity): List<String> {
        val texts = ArtistTestSupport.texts(activity)
        return texts.filterIndexed { i, _ -> i > 0 && texts[i - 1].matches(Regex("\\d+")) }
    }

    @Test
    fun tabsListTheArtistSongs() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ArtistSongsActivity::class.java)
            .putExtra("artist_dns", "banda-vento-norte").putExtra("artist_name", "Banda Vento Norte")
        val activity = Robolectric.buildActivity(ArtistSongsActivity::class.java, intent).setup().get()
        ArtistTestSupport.waitFor { ArtistTestSupport.texts(activity).contains("Estrada Fria") }
        // Most played of the week, ranked, with the week's plays.
        assertEquals(listOf("Estrada Fria", "Garagem", "Farol Baixo", "Serra do Curral"), titles(activity).take(4))
        assertEquals("4 songs", activity.supportActionBar!!.subtitle)
        val texts = ArtistTestSupport.texts(activity)
        assertEquals("410 plays", texts[texts.indexOf("Estrada Fria") + 1])
        // The next tab lists the newest first.
        assertEquals(listOf("Serra do Curral", "Farol Baixo", "Garagem", "Estrada Fria"),
            texts.subList(texts.lastIndexOf("Serra do Curral"), texts.lastIndexOf("Serra do Curral") + 4))

        // Another period shows (and sorts by) that period's plays.
        clickText(activity, "This month")
        ArtistTestSupport.waitFor { ArtistTestSupport.texts(activity).contains("1500 plays") }
        assertEquals(listOf("Estrada Fria", "Garagem", "Farol Baixo", "Serra do Curral"), titles(activity).take(4))
    }

    private fun clickText(activity: ArtistSongsActivity, text: String) {
        fun find(v: View): View? {
            if (v is android.widget.TextView && v.text.toString() == text && v.isShown) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        find(activity.window.decorView)!!.performClick()
    }
}
