package unnamed

/** The artist a screen hands to the next one it opens (an album's artist, the library artist page's artist). */
object CurrentArtist {
    private var artist: Any? = null

    @JvmStatic
    fun set(artist: Any?) {
        this.artist = artist
    }

    @JvmStatic
    fun get(): Any? = artist
}
