package com.fennenex.palcomp3.activities

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.fennenex.palcomp3.R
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
import com.fennenex.palcomp3.services.PlayerService
import com.fennenex.palcomp3.ViewTestSupport.find

/** The artist page against the stand-in: its songs (most played this week first), albums, photos and events; its options sheet. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ArtistActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = ArtistTestSupport.startServer(RuntimeEnvironment.getApplication())
        com.fennenex.palcomp3.AndroidHost.bindAppServices()
    }

    @After
    fun tearDown() = server.stop()

    private fun open(shuffle: Boolean = false): ArtistActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ArtistActivity::class.java)
            .putExtra("artist_dns", "banda-vento-norte").putExtra("artist_name", "Banda Vento Norte").putExtra("shuffle", shuffle)
        return Robolectric.buildActivity(ArtistActivity::class.java, intent).setup().get()
    }

    /** Taps the toolbar's options item; the texts of the sheet it opens, whose row [tap] (if any) is then tapped. */
    private fun options(activity: ArtistActivity, tap: String? = null): List<String> {
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_overflow, 0)
        ArtistTestSupport.waitFor { activity.supportFragmentManager.findFragmentByTag("ArtistBottomSheet")?.view != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("ArtistBottomSheet") as androidx.fragment.app.DialogFragment
        val list = sheet.requireView()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val texts = ArrayList<String>()
        fun walk(v: View) { if (v is TextView) texts.add(v.text.toString()); if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        walk(list)
        if (tap != null) (find(list, tap)!!.parent.parent as View).performClick() else sheet.dismiss()
        ArtistTestSupport.waitFor { activity.supportFragmentManager.findFragmentByTag("ArtistBottomSheet") == null }
        return texts
    }

    @Test
    fun showsSongsAlbumsPhotosAndEvents() {
        val activity = open()
        ArtistTestSupport.waitFor {
            ArtistTestSupport.texts(activity).containsAll(listOf("Estrada Fria", "Estúdio 2026", "Vento Norte na Praça"))
        }
        val texts = ArtistTestSupport.texts(activity)
        // Songs by weekly plays, then the albums.
        assertEquals(listOf("Estrada Fria", "Garagem", "Farol Baixo", "Serra do Curral"), texts.subList(texts.indexOf("Songs") + 1, texts.indexOf("Songs") + 5))
        assertTrue(texts.contains("Farol Baixo") && texts.indexOf("Albums") < texts.lastIndexOf("Farol Baixo"))

        // A section opens its page with the artist.
        activity.findViewById<View>(R.id.artist_events).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ArtistSchedulesActivity::class.java.name, next.component!!.className)
        assertEquals("banda-vento-norte", next.getStringExtra("artist_dns"))
    }

    @Test
    fun favouriteTogglesFromTheOptions() {
        val activity = open()
        ArtistTestSupport.waitFor { activity.artist != null }
        options(activity, "Add to favorites")
        // A new page asks the server again and its options offer to remove the favourite.
        val again = open()
        ArtistTestSupport.waitFor { again.artist != null && options(again).contains("Remove from favorites") }
    }

    @Test
    fun shufflePlayFromTheOptionsPlaysTheArtistsSongsShuffled() {
        val activity = open()
        ArtistTestSupport.waitFor { activity.artist != null && ArtistTestSupport.texts(activity).contains("Estrada Fria") }
        options(activity, "Shuffle play")
        var player: PlayerService? = null
        PlayerService.withService(activity) { player = it }
        ArtistTestSupport.waitFor { player?.playerQueue?.items?.size == 4 }
        assertTrue(player!!.isShuffled)
        assertEquals(setOf("Estrada Fria", "Garagem", "Farol Baixo", "Serra do Curral"), player!!.playerQueue!!.items.map { it.title }.toSet())
    }

    @Test
    fun openedToShufflePlaysTheArtistsSongsShuffled() {
        val activity = open(shuffle = true)
        var player: PlayerService? = null
        PlayerService.withService(activity) { player = it }
        ArtistTestSupport.waitFor { player?.playerQueue?.items?.size == 4 }
        assertTrue(player!!.isShuffled)
    }

    @Test
    fun reportFromTheOptionsAsksTheReasonAndOpensTheReport() {
        val activity = open()
        ArtistTestSupport.waitFor { activity.artist != null }
        options(activity, "Report artist")
        ArtistTestSupport.waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.listView.performItemClick(null, 1, 1)
        ArtistTestSupport.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ReportActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("mode", -1))
        assertEquals("banda-vento-norte", next.getStringExtra("artist_dns"))
    }

    @Test
    fun unviewedStoriesOpenTheExhibition() {
        val activity = open()
        val button = activity.findViewById<View>(R.id.artist_stories)
        ArtistTestSupport.waitFor { button.visibility == View.VISIBLE }
        button.performClick()
        ArtistTestSupport.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.fennenex.stories.StoriesExhibitionActivity", next.component!!.className)
        // Only the token travels; the artist with its stories is in the store under it.
        val artists = unnamed.StoriesStore.getArtists(activity, next.getIntExtra("STORY_PARAM_TOKEN_ID", -1))!!
        assertEquals(listOf("banda-vento-norte"), artists.map { it.dns })
        assertTrue(artists[0].stories!!.isNotEmpty())
    }

    @Test
    fun downloadAllFromTheOptionsAsksForTheDownloadableSongs() {
        val activity = open()
        ArtistTestSupport.waitFor { activity.artist != null && ArtistTestSupport.texts(activity).contains("Estrada Fria") }
        assertTrue(options(activity, "Download all songs").contains("4 songs"))
        ArtistTestSupport.waitFor { activity.supportFragmentManager.findFragmentByTag(unnamed.DownloadDialog.TAG) != null }
        // Three of the artist's four songs may be downloaded: the page has downloadable songs and a controller for them.
        assertTrue(activity.isAnySongDownloaded)
        assertTrue(activity.playbackController != null)
        val dialog = (activity.supportFragmentManager.findFragmentByTag(unnamed.DownloadDialog.TAG) as androidx.fragment.app.DialogFragment).dialog!!
        assertTrue(dialog.isShowing)
    }

    @Test
    fun downloadAllDialogStillOffersTheSongsAfterARotation() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ArtistActivity::class.java).putExtra("artist_dns", "banda-vento-norte")
        val controller = Robolectric.buildActivity(ArtistActivity::class.java, intent).setup()
        val activity = controller.get()
        ArtistTestSupport.waitFor { activity.artist != null && ArtistTestSupport.texts(activity).contains("Estrada Fria") }
        options(activity, "Download all songs")
        ArtistTestSupport.waitFor { activity.supportFragmentManager.findFragmentByTag(unnamed.DownloadDialog.TAG) != null }
        val again = controller.recreate().get()
        ArtistTestSupport.waitFor { (again.supportFragmentManager.findFragmentByTag(unnamed.DownloadDialog.TAG) as androidx.fragment.app.DialogFragment).dialog?.isShowing == true }
        val dialog = (again.supportFragmentManager.findFragmentByTag(unnamed.DownloadDialog.TAG) as androidx.fragment.app.DialogFragment).dialog!!
        assertEquals("4 songs will be downloaded.", dialog.findViewById<TextView>(android.R.id.message).text.toString())
    }
}
