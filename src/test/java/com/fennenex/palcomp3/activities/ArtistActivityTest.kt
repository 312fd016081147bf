package com.fennenex.palcomp3.activities

import android.content.Intent
import android.view.View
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

/** The artist page against the stand-in: its songs (most played this week first), albums, photos and events. */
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

    private fun open(): ArtistActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ArtistActivity::class.java)
            .putExtra("artist_dns", "banda-vento-norte").putExtra("artist_name", "Banda Vento Norte")
        return Robolectric.buildActivity(ArtistActivity::class.java, intent).setup().get()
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
    fun favouriteToggles() {
        val activity = open()
        ArtistTestSupport.waitFor { activity.artist != null }
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        val item = menu.findItem(R.id.menu_favorite)
        ArtistTestSupport.waitFor { item.title == activity.getString(R.string.artist_add_favorite) }
        activity.onOptionsItemSelected(item)
        ArtistTestSupport.waitFor { item.title == activity.getString(R.string.artist_remove_favorite) }
        // A new page asks the server again and shows it as a favourite.
        val again = open()
        ArtistTestSupport.waitFor { again.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_favorite)?.title == activity.getString(R.string.artist_remove_favorite) }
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
    fun downloadActionAsksForTheDownloadableSongs() {
        val activity = open()
        ArtistTestSupport.waitFor { activity.artist != null && ArtistTestSupport.texts(activity).contains("Estrada Fria") }
        val item = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_download)
        activity.onOptionsItemSelected(item)
        ArtistTestSupport.waitFor { activity.supportFragmentManager.findFragmentByTag(unnamed.DownloadDialog.TAG) != null }
        // Three of the artist's four songs may be downloaded: the page has downloadable songs and a controller for them.
        assertTrue(activity.isAnySongDownloaded)
        assertTrue(activity.playbackController != null)
        val dialog = (activity.supportFragmentManager.findFragmentByTag(unnamed.DownloadDialog.TAG) as androidx.fragment.app.DialogFragment).dialog!!
        assertTrue(dialog.isShowing)
    }
}
