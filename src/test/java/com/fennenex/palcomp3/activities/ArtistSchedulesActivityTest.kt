package com.fennenex.palcomp3.activities

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.frontend.ParamsManager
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
import org.robolectric.annotation.LooperMode
import stubserver.StubServer

/** The shows page: the stand-in's events of the artist; a show opens its page (title, place, date, price) with the event and the artist's color. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ArtistSchedulesActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = ArtistTestSupport.startServer(RuntimeEnvironment.getApplication())
        com.fennenex.palcomp3.AndroidHost.bindAppServices()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun listsShowsAndOpensOne() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ArtistSchedulesActivity::class.java)
            .putExtra("artist_dns", "banda-vento-norte").putExtra("artist_color", 0xFF2E4057.toInt())
        val activity = Robolectric.buildActivity(ArtistSchedulesActivity::class.java, intent).setup().get()
        ArtistTestSupport.waitFor { ArtistTestSupport.texts(activity).contains("Vento Norte na Praça") }
        assertTrue(ArtistTestSupport.texts(activity).any { it.startsWith("Praça da Estação") })

        activity.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        val params = ParamsManager.asJson().getFromIntent(next, ArtistEventActivity.Params::class.java)
        assertEquals("Vento Norte na Praça", params.graphQlEvent!!.name)
        assertEquals(0xFF2E4057.toInt(), params.dominantColor)
        assertEquals("banda-vento-norte", params.artistDns)

        // The show's page: title, place, date and price.
        val show = Robolectric.buildActivity(ArtistEventActivity::class.java, next).setup().get()
        val texts = ArtistTestSupport.texts(show)
        assertTrue(texts.contains("Vento Norte na Praça"))
        assertTrue(texts.contains("Praça da Estação"))
        assertTrue(texts.contains(show.getString(R.string.prices)))
        assertTrue(texts.any { it.endsWith("2027") })
    }
}
