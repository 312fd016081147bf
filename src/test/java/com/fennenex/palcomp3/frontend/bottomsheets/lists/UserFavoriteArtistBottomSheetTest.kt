package com.fennenex.palcomp3.frontend.bottomsheets.lists

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.activities.ArtistActivity
import com.fennenex.palcomp3.activities.MainActivity
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import unnamed.ApiUrls
import com.fennenex.palcomp3.ViewTestSupport.find

/** A favourite artist's options sheet: shuffle play opens the artist's page shuffled; share offers the page's link. */
@RunWith(RobolectricTestRunner::class)
class UserFavoriteArtistBottomSheetTest {

    private lateinit var server: StubServer
    private lateinit var main: MainActivity
    private var removed = false

    private val artist = Artist().apply { id = 1L; dns = "banda-vento-norte"; name = "Banda Vento Norte"; totalPlays = 12040 }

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
        val sheet = UserFavoriteArtistBottomSheet(artist, false, PlaylistOrigin.UserFavorite()) { removed = true }
        sheet.show(main)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val list = sheet.requireView()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        (find(list, text)!!.parent.parent as View).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun shufflePlayShareAndRemove() {
        tap("Shuffle play")
        val page = shadowOf(main).nextStartedActivity
        assertEquals(ArtistActivity::class.java.name, page.component!!.className)
        assertEquals("banda-vento-norte", page.getStringExtra("artist_dns"))
        assertTrue(page.getBooleanExtra("shuffle", false))
        assertEquals("USER_FAVORITE", (page.getSerializableExtra("playlist_origin") as com.fennenex.palcomp3.backend.player.PlaylistOrigin).type)

        tap("Share")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Banda Vento Norte https://www.music.example/banda-vento-norte/",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Banda Vento Norte https://www.music.example/banda-vento-norte/",
            (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT))

        tap("Remove from favorites")
        assertTrue(removed)
    }
}
