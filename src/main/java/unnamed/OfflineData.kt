package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import java.io.File
import java.util.concurrent.Executors

/**
 * What the offline tab shows, loaded from [library]: the library's artists, songs and albums (by name), the downloaded
 * podcast episodes, and the folder list. With [legacyStorage] the folder list is the tree of the folders holding the
 * files; else one folder named [podcastsName] with the episodes.
 */
class OfflineData(private val library: OfflineLibrary, private val libraryLoader: SongPlaylistController,
                  private val podcastsName: String, private val legacyStorage: Boolean) {

    private var artists = ArrayList<ArtistItem>()
    private var songs = ArrayList<MusicTrack>()
    private var albums = ArrayList<AlbumItem>()
    private var podcasts = ArrayList<PodcastItem>()
    private var rootFolder = OfflineFolder("", null)
    private var currentFolder = rootFolder

    fun getArtists(): ArrayList<ArtistItem> = artists
    fun getSongs(): List<MusicTrack> = songs
    fun getAlbums(): List<AlbumItem> = albums
    fun getPodcasts(): List<PodcastItem> = podcasts
    fun getRootFolder(): OfflineFolder = rootFolder
    fun getCurrentEntries(): ArrayList<LibraryFile> = ArrayList(currentFolder.entries)

    fun setCurrentFolder(folder: OfflineFolder) {
        currentFolder = folder
    }

    /** Loads everything off the main thread and hands this object to [callback] on the main thread. */
    fun load(callback: (OfflineData) -> Unit) {
        executor.execute {
            val loadedSongs = library.loadSongs()
            val loadedPodcasts = library.loadPodcasts()
            val byArtist = LinkedHashMap<Long, ArtistItem>()
            val byAlbum = LinkedHashMap<Long, AlbumItem>()
            for (song in loadedSongs) {
                val artist = byArtist.getOrPut(song.artist.mediaId) { song.artist }
                artist.songs += song
                (song.saved as? SongPlayable)?.let { saved ->
                    artist.remoteId = saved.artistId ?: artist.remoteId
                    artist.dns = saved.artistDns ?: artist.dns
                    artist.url = saved.artistDetails.logoUrl ?: saved.artistDetails.coverUrl ?: artist.url
                }
                val album = byAlbum.getOrPut(song.album.mediaId) { song.album.also { it.artist = artist } }
                album.songs += song
            }
            val root = OfflineFolder(if (legacyStorage) "" else podcastsName, null)
            if (legacyStorage) {
                (loadedSongs + loadedPodcasts).forEach { file -> folderOf(root, file.path)?.entries?.add(file) }
                sortFolders(root)
            } else {
                root.entries.addAll(loadedPodcasts)
            }
            Handler(Looper.getMainLooper()).post {
                songs = ArrayList(loadedSongs.sortedBy { it.title.lowercase() })
                artists = ArrayList(byArtist.values.sortedBy { it.name.lowercase() })
                albums = ArrayList(byAlbum.values.sortedBy { it.name.lowercase() })
                podcasts = ArrayList(loadedPodcasts)
                rootFolder = root
                currentFolder = root
                callback(this)
            }
        }
    }

    /** The folder of [path]'s parent directory under [root], made on the way. */
    private fun folderOf(root: OfflineFolder, path: String?): OfflineFolder? {
        val dir = path?.let { File(it).parentFile } ?: return null
        var folder = root
        for (name in dir.path.split('/').filter { it.isNotEmpty() }) {
            folder = folder.entries.firstOrNull { it is OfflineFolder && it.name == name } as OfflineFolder?
                ?: OfflineFolder(name, folder).also { folder.entries.add(it) }
        }
        return folder
    }

    private fun sortFolders(folder: OfflineFolder) {
        folder.entries.sortWith(compareBy({ !it.isFolder }, { it.name?.lowercase() }))
        folder.entries.filterIsInstance<OfflineFolder>().forEach { sortFolders(it) }
    }

    /** Plays [items] from [index] (the first when -1), shuffled or not, as the offline list. */
    fun playSongs(context: Context, items: List<SongItem>, shuffle: Boolean, index: Int) {
        PlaylistNavigator.from(context, items.map { it.toPlayable() })
            .startIndex(index.coerceAtLeast(0))
            .shuffle(shuffle)
            .origin(PlaylistOrigin.Offline())
            .play()
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()
    }
}
