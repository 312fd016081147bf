package unnamed

import android.content.Context
import android.provider.MediaStore
import com.fennenex.palcomp3.backend.api.PlaylistApi
import com.fennenex.palcomp3.database.PalcoDatabase

/**
 * The offline tab's source: the songs of the device's music library (MediaStore audio marked as music), each linked
 * to the app's saved song when it is one of its downloads (same file), and the podcast episodes the app downloaded.
 * Reads block (run it off the main thread).
 */
class OfflineLibrary(context: Context) {
    private val context = context.applicationContext

    fun loadSongs(): List<MusicTrack> {
        val api = PlaylistApi(context)
        val songs = context.contentResolver.librarySongs(MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)
        songs.forEach { song -> song.saved = song.path?.let { api.getSongPlayableByPath(it) } }
        return songs
    }

    fun loadPodcasts(): List<PodcastItem> {
        val api = PlaylistApi(context)
        return PalcoDatabase.getInstance(context).openHelper.readableDatabase.query(
            "SELECT e.uid, e.title, e.filePath, e.duration, e.author, e.episodeId FROM podcast_episode e WHERE e.filePath IS NOT NULL ORDER BY e.title").use { c ->
            val items = ArrayList<PodcastItem>()
            while (c.moveToNext()) {
                items += PodcastItem(c.getLong(0), c.getString(1), c.getString(2), c.getLong(3), PodcastItem.Podcast(c.getString(4))).also {
                    it.saved = api.getPodcastPlayable(c.getLong(5))
                }
            }
            items
        }
    }
}
