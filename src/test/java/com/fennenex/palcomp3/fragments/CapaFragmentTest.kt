package com.fennenex.palcomp3.fragments

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.ArtistActivity
import com.fennenex.palcomp3.activities.LaunchActivity
import com.fennenex.palcomp3.activities.MainActivity
import com.fennenex.palcomp3.activities.PlaylistActivity
import com.fennenex.palcomp3.activities.PlaylistsActivity
import com.fennenex.palcomp3.activities.TopsActivity
import com.fennenex.palcomp3.customviews.GenreRecyclerView
import com.fennenex.stories.StoriesExhibitionActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import java.util.concurrent.TimeUnit

/**
 * The home tab as the launcher opens it (after the first run) against the stand-in server: MainActivity starts on
 * the home, which shows the data set's highlights and sections; a highlight opens its artist, a playlist its page, a
 * story the stories, a section's title or "see more" its screen.
 */
@RunWith(RobolectricTestRunner::class)
class CapaFragmentTest {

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

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        var met = condition()
        while (!met && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            met = condition()
        }
        assertTrue(met)
    }

    @Test
    fun homeTabShowsTheSectionsAndAHighlightOpensItsArtist() {
        AndroidHost.bindAppServices()
        val app = RuntimeEnvironment.getApplication()
        // Not the first run: the launcher goes straight to the main screen.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("SHOULD_SHOW_CHOOSE_YOUR_STYLE_ACTIVITY", false).commit()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        (launch.supportFragmentManager.findFragmentByTag("unknown_installation_source_warning") as DialogFragment?)
            ?.let { (it.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        var next: Intent? = null
        waitFor {
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
            next = shadowOf(launch).nextStartedActivity
            next != null
        }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals(R.id.home, main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId)
        val root = main.window.decorView
        val list = main.findViewById<View>(R.id.recycler_view)
        waitFor {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 6000)
            find(root, "Lia Maré lança Maré Cheia") != null && find(root, "Suggestions for you") != null
        }
        for (text in listOf("Highlights", "Forró pra dançar", "Poeira Vermelha (clipe)", "Top songs", "Top artists",
                "Top albums", "Como gravar um EP em casa", "Festival de Inverno", "DJ Ribeira")) {
            assertTrue(text, find(root, text) != null)
        }

        fun tap(text: String): Intent {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 6000)
            var card: View? = find(root, text)
            while (card != null && !card.hasOnClickListeners()) card = card.parent as? View
            card!!.performClick()
            var started: Intent? = null
            waitFor { started = shadowOf(main).nextStartedActivity; started != null }
            return started!!
        }
        val artist = tap("Lia Maré lança Maré Cheia")
        assertEquals(ArtistActivity::class.java.name, artist.component!!.className)
        assertEquals("lia-mare", artist.getStringExtra("artist_dns"))
        val playlist = tap("Forró pra dançar")
        assertEquals(PlaylistActivity::class.java.name, playlist.component!!.className)
        assertEquals(StoriesExhibitionActivity::class.java.name, tap("DJ Ribeira").component!!.className)
        assertEquals(PlaylistsActivity::class.java.name, tap("See more").component!!.className)
        assertEquals(TopsActivity::class.java.name, tap("Top songs").component!!.className)
    }

    @Test
    fun theMoreChipAddsAPickedGenreAndTheHomeShowsIt() {
        AndroidHost.bindAppServices()
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("page_to_open", R.id.home)).setup().get()
        val root = main.window.decorView
        waitFor { find(root, "More styles") != null && find(root, "Highlights") != null }
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val capa = host.childFragmentManager.fragments.first { it is CapaFragment } as CapaFragment

        find(root, "More styles")!!.performClick()
        ShadowLooper.idleMainLooper()
        val options = capa.childFragmentManager.findFragmentByTag(GenreOptionsDialogFragment.dialogTag()) as GenreOptionsDialogFragment
        val optionList = (options.dialog as AlertDialog).listView
        optionList.performItemClick(optionList.getChildAt(0), 0, 0)
        ShadowLooper.idleMainLooper()
        val styles = capa.childFragmentManager.findFragmentByTag(com.fennenex.palcomp3.frontend.StylesDialog.TAG) as DialogFragment
        val stylesView = styles.requireView()
        waitFor {
            stylesView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            stylesView.layout(0, 0, 1080, 2000)
            find(stylesView, "Rock") != null
        }
        var row: View? = find(stylesView, "Rock")
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()

        var bar: View? = find(root, "More styles")
        while (bar != null && bar !is GenreRecyclerView) bar = bar.parent as? View
        val list = capa.requireView().findViewById<View>(R.id.recycler_view)
        waitFor {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 6000)
            (bar as GenreRecyclerView).currentGenreDNS == "rock" && find(bar, "Rock") != null && find(list, "Top songs") != null
        }
    }

    @Test
    fun aRotationKeepsTheGenreOptionsWorkingAndClosesAnOpenPicker() {
        AndroidHost.bindAppServices()
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("page_to_open", R.id.home)).setup()
        fun capa() = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.first { it is CapaFragment } as CapaFragment
        val root = controller.get().window.decorView
        waitFor { find(root, "More styles") != null && find(root, "Highlights") != null }
        find(root, "More styles")!!.performClick()
        ShadowLooper.idleMainLooper()
        // A rotation with the options open: they come back still opening the picker.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        val options = capa().childFragmentManager.findFragmentByTag(GenreOptionsDialogFragment.dialogTag()) as GenreOptionsDialogFragment
        val optionList = (options.dialog as AlertDialog).listView
        optionList.performItemClick(optionList.getChildAt(0), 0, 0)
        ShadowLooper.idleMainLooper()
        assertTrue(capa().childFragmentManager.findFragmentByTag(com.fennenex.palcomp3.frontend.StylesDialog.TAG) != null)

        // A rotation with the picker open: it comes back without the listener its rows report to, so it closes.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        assertEquals(null, capa().childFragmentManager.findFragmentByTag(com.fennenex.palcomp3.frontend.StylesDialog.TAG))
    }
}
