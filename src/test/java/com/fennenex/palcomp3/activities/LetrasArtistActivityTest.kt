package com.fennenex.palcomp3.activities

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.customviews.YoutubeVideoView
import com.fennenex.palcomp3.fragments.SearchFragment
import com.fennenex.utillibrary.CustomViews.SearchToolbar
import com.fennenex.youtubewebview.views.VideoFrame
import com.fennenex.youtubewebview.views.YTCustomWebView
import com.fennenex.youtubewebview.views.YouTubeWebView
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import unnamed.ApiUrls

/**
 * A lyrics-site artist found by the search opens its page: its songs (most heard first), related
 * artists and playlists; a tap on a song plays the song's video, a related artist opens its page.
 */
@RunWith(RobolectricTestRunner::class)
class LetrasArtistActivityTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The web player checks the connection by resolving the video site's name; this machine has no
            // DNS, so the host's hosts file answers for it.
            val hosts = File.createTempFile("hosts", "").apply { writeText("127.0.0.1 youtube.com\n"); deleteOnExit() }
            System.setProperty("jdk.net.hosts.file", hosts.path)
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

    private fun runUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end && !done()) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return done()
    }

    private fun row(list: RecyclerView, text: String, after: String? = null): View {
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val from = after?.let { header -> rows.indexOfFirst { texts(it) == listOf(header) } } ?: -1
        return rows.drop(from + 1).first { texts(it).contains(text) }
    }

    @Test
    fun searchOpensTheLyricsArtistAndASongPlaysItsVideo() {
        AndroidHost.bindAppServices()
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val fragment = search.supportFragmentManager.findFragmentByTag(SearchFragment.TAG) as SearchFragment
        val results = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        fragment.requireView().findViewById<SearchToolbar>(R.id.search_toolbar).getSearchEditTextView().setText("Lia Maré")
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS)
        shownUntil(results) { it.contains("Lyrics: artists") }

        row(results, "Lia Maré", after = "Lyrics: artists").performClick()
        val intent = shadowOf(search).nextStartedActivity
        assertEquals(LetrasArtistActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(LetrasArtistActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val shown = shownUntil(list) { it.contains("Related playlists") }
        assertEquals("Lia Maré", activity.findViewById<TextView>(R.id.artist_name).text.toString())
        // The artist's songs from the lyrics site, most heard first, then the related artists and playlists.
        val songs = shown.subList(shown.indexOf("Videos") + 1, shown.indexOf("Related artists"))
        assertEquals(listOf("Maré Cheia", "Sanfona de Lata"), songs.filter { it == "Maré Cheia" || it == "Sanfona de Lata" })
        assertTrue(shown.toString(), shown.indexOf("Maré Cheia") < shown.indexOf("Sanfona de Lata"))

        // A tap on a song looks its video up and plays it in the page's player.
        row(list, "Maré Cheia", after = "Videos").performClick()
        val videoView = activity.findViewById<YoutubeVideoView>(R.id.youtube_video_view)
        assertTrue("plays", runUntil { videoView.state == YoutubeVideoView.PlaybackState.PLAYING_VIDEO })
        assertEquals("Maré Cheia", activity.findViewById<TextView>(R.id.song_name).text.toString())
        val container = activity.findViewById<ViewGroup>(R.id.youtube_container)
        val player = (container.getChildAt(0) as ViewGroup).getChildAt(0) as YouTubeWebView
        val frame = YouTubeWebView::class.java.getDeclaredField("ytVideoFrame").apply { isAccessible = true }.get(player) as VideoFrame
        val webView = frame.findViewById<FrameLayout>(com.fennenex.youtubewebview.R.id.video_window).getChildAt(0) as YTCustomWebView
        assertTrue("asks for the clip", runUntil { shadowOf(webView).lastLoadedUrl?.contains("loadVideo('lm-clip-201')") == true })

        // Back closes the video first; a related artist opens the artist's page.
        activity.onBackPressed()
        assertEquals(YoutubeVideoView.PlaybackState.INVISIBLE, videoView.state)
        val related = shownUntil(list) { it.contains("Related artists") }
        val relatedName = related[related.indexOf("Related artists") + 1]
        row(list, relatedName, after = "Related artists").performClick()
        val artist = shadowOf(activity).nextStartedActivity
        assertEquals(ArtistActivity::class.java.name, artist.component!!.className)
        assertEquals(relatedName, artist.getStringExtra("artist_name"))
    }

    private fun letras(type: LetrasArtistActivity.Type, artistDns: String, artistId: Int) =
        android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), LetrasArtistActivity::class.java)
            .putExtra("artist_dns", artistDns).putExtra("artist_id", artistId).putExtra("artist_type", type)

    @Test
    fun anAlbumShowsItsDiscsSongsUnderTheAlbumName() {
        AndroidHost.bindAppServices()
        val intent = letras(LetrasArtistActivity.Type.ALBUM, "lia-mare", 9002)
            .putExtra("album_dns", "mare-cheia").putExtra("album_name", "Maré Cheia")
        val activity = Robolectric.buildActivity(LetrasArtistActivity::class.java, intent).setup().get()
        val shown = shownUntil(activity.findViewById(R.id.recycler_view)) { it.contains("Related artists") }
        assertEquals("Lia Maré", activity.findViewById<TextView>(R.id.artist_name).text.toString())
        // The album's name heads the subtitle; its songs, most heard first, are the videos.
        assertEquals("Maré Cheia", activity.findViewById<TextView>(R.id.song_name).text.toString())
        assertEquals(listOf("Maré Cheia", "Sanfona de Lata", "Baião do Mangue"),
            shown.subList(shown.indexOf("Videos") + 1, shown.indexOf("Related artists")).filterIndexed { i, _ -> i % 2 == 0 })
    }

    @Test
    fun anUnknownArtistShowsTheError() {
        AndroidHost.bindAppServices()
        val activity = Robolectric.buildActivity(LetrasArtistActivity::class.java, letras(LetrasArtistActivity.Type.ARTIST, "nobody", 1)).setup().get()
        val error = activity.findViewById<View>(R.id.error_view)
        assertTrue("error shown", runUntil { error.visibility == View.VISIBLE })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_bar).visibility)
    }

    @Test
    fun anArtistWithoutItsDnsShowsTheError() {
        AndroidHost.bindAppServices()
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), LetrasArtistActivity::class.java)
            .putExtra("artist_id", 9002).putExtra("artist_type", LetrasArtistActivity.Type.ARTIST)
        val activity = Robolectric.buildActivity(LetrasArtistActivity::class.java, intent).setup().get()
        val error = activity.findViewById<View>(R.id.error_view)
        assertTrue("error shown", runUntil { error.visibility == View.VISIBLE })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_bar).visibility)
    }

    @Test
    fun aSongResultLoadsItsVideoReadyToPlay() {
        AndroidHost.bindAppServices()
        // A lyrics-site song result opens its artist's page with the song chosen: its video waits on its thumbnail.
        val intent = letras(LetrasArtistActivity.Type.ARTIST, "lia-mare", 9002).putExtra("letras_song_id", 70201)
        val activity = Robolectric.buildActivity(LetrasArtistActivity::class.java, intent).setup().get()
        val videoView = activity.findViewById<YoutubeVideoView>(R.id.youtube_video_view)
        assertTrue("ready", runUntil { videoView.state == YoutubeVideoView.PlaybackState.READY })
        assertEquals("Maré Cheia", activity.findViewById<TextView>(R.id.song_name).text.toString())
        assertEquals(View.VISIBLE, videoView.findViewById<View>(R.id.play).visibility)

        // Its play button plays it.
        videoView.findViewById<View>(R.id.play).performClick()
        assertEquals(YoutubeVideoView.PlaybackState.PLAYING_VIDEO, videoView.state)
    }
}
