package unnamed

import com.fennenex.palcomp3.backend.graphql.models.Playlist

/** Hands a list of playlists already loaded by one screen to the next one it opens, once. */
object PlaylistsHolder {

    private var playlists: List<Playlist>? = null

    @JvmStatic
    fun getPlaylists(): List<Playlist>? = playlists

    @JvmStatic
    fun clear() {
        playlists = null
    }
}
