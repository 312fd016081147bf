package unnamed

import com.fennenex.palcomp3.backend.home.CapaImages

/**
 * The home's image set (large and medium pictures of its playlists and highlights) once one is
 * loaded; until then [current] is null and the screens use the items' own covers.
 */
class HomeCache private constructor() {

    class Images(private val playlists: List<CapaImages.Playlist>?, private val highlights: List<CapaImages.Highlight>?) {
        fun playlists() = playlists
        fun highlights() = highlights
    }

    private var images: Images? = null

    fun current(): Images? = images

    companion object {
        @JvmField
        val instance = HomeCache()
    }
}
