package com.fennenex.palcomp3.frontend.bottomsheets.lists

import android.view.View
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.activities.ArtistActivity
import com.fennenex.palcomp3.activities.ArtistAlbumActivity
import com.fennenex.palcomp3.activities.MainActivity
import com.fennenex.palcomp3.backend.graphql.models.Album
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.player.PlayerTestSupport.runUntil
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.services.PlayerService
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
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import unnamed.ApiUrls
import com.fennenex.palcomp3.ViewTestSupport.find

/** A favourite album's options sheet: add to queue fetches the album's songs and queues them; play and go to artist open their pages. */
@RunWith(RobolectricTestRunner::class)
class UserFavoriteAlbumBottomSheetTest {

    private lateinit var server: StubServer
    private lateinit var main: MainActivity
    private val app get() = RuntimeEnvironment.getApplication()

    private val album = Album().apply {
        id = 11L; dns = "estrada-fria"; name = "Estrada Fria"
        artist = Artist().apply { id = 1L; dns = "banda-vento-norte"; name = "Banda Vento Norte" }
    }

    @Before
    fun setUp() {
        server = StubServer.start(0)
        System.setProperty(ApiUrls.PROPERTY, server.url())
        AndroidHost.bindAppServices()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiUrls.PROPERTY)
    }

    private fun tap(text: String) {
        val sheet = UserFavoriteAlbumBottomSheet(album, false, PlaylistOrigin.UserFavorite()) {}
        sheet.show(main)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val list = sheet.requireView()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        (find(list, text)!!.parent.parent as View).performClick()
    }

    @Test
    fun addToQueueQueuesTheAlbumSongs() {
        var player: PlayerService? = null
        PlayerService.withService(app) { player = it }
        assertTrue(runUntil { player?.initialized?.get() == true })

        tap("Add to queue")

        assertTrue(runUntil { player!!.playerQueue?.items?.size == 2 })
        assertEquals(listOf("Estrada Fria", "Garagem"), player!!.playerQueue!!.items.map { it.title })
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() == "2 songs added to the queue" })
    }

    @Test
    fun addToQueueWithoutTheServerSaysSo() {
        server.stop()
        tap("Add to queue")
        assertTrue(runUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(app.getString(com.fennenex.palcomp3.R.string.usr_msg_no_server), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun playOpensTheAlbumPageAndGoToArtistTheArtistPage() {
        tap("Shuffle play")
        val albumPage = shadowOf(main).nextStartedActivity
        assertEquals(ArtistAlbumActivity::class.java.name, albumPage.component!!.className)
        assertEquals("estrada-fria", albumPage.getStringExtra("album_dns"))
        assertEquals(true, albumPage.getBooleanExtra("shuffle", false))

        tap("Go to artist")
        val artistPage = shadowOf(main).nextStartedActivity
        assertEquals(ArtistActivity::class.java.name, artistPage.component!!.className)
        assertEquals("banda-vento-norte", artistPage.getStringExtra("artist_dns"))
    }
}
