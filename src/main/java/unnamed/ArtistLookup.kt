package unnamed

import android.content.Context

/** Finds a library artist (by its id or name) among the device's music and builds its page data. Blocks. */
class ArtistLookup(context: Context) {
    private val library = OfflineLibrary(context)
    private val results = ArrayList<ArtistData>()

    fun searchById(id: String) = search { it.artist.mediaId.toString() == id }

    fun searchByName(name: String?) = search { name != null && it.artist.name.equals(name, ignoreCase = true) }

    fun results(): List<ArtistData> = results

    private fun search(match: (MusicTrack) -> Boolean) {
        results.clear()
        val songs = library.loadSongs().filter(match)
        val first = songs.firstOrNull() ?: return
        val data = ArtistData(first.artist.mediaId, first.artist.name)
        data.androidIdText = first.artist.mediaId.toString()
        data.songs = songs.mapTo(ArrayList()) { song ->
            ArtistItem(song.artist.mediaId, song.artist.name).also { it.songs.add(song) }
        }
        val albums = LinkedHashMap<Long, AlbumItem>()
        songs.forEach { albums.getOrPut(it.album.mediaId) { it.album } }
        data.albums = albums.values.mapTo(ArrayList()) { AlbumData(it, data) }
        results.add(data)
    }
}
