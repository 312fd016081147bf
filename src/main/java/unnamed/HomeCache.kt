package unnamed

import com.fennenex.palcomp3.backend.home.CapaImages

/** The home screen's last loaded highlight images (of its featured playlists and artists); null until the home loads. */
class HomeCache private constructor() {

    class Images(private val playlists: List<CapaImages.Playlist>, private val highlights: List<CapaImages.Highlight>) {
        fun playlists(): List<CapaImages.Playlist> = playlists

        fun highlights(): List<CapaImages.Highlight> = highlights
    }

    private var images: Images? = null

    fun current(): Images? = images

    companion object {
        @JvmField
        val instance = HomeCache()
    }
}
