package unnamed

/** Names of a library artist page's extras, and work to run once the page is ready (it is once it exists). */
class ArtistPageHelper {
    enum class Keys { ARTIST_ID, ALBUM_IDS }

    fun runWhenReady(block: () -> Unit) = block()
}
