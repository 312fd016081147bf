package unnamed

/**
 * Hands data from one artist screen to the next one it opens (a photo album to the album screen,
 * the albums back to the list, the loaded artist to its songs page), so the next screen need not
 * fetch it again. Holds one item; the reader clears it.
 */
object ArtistCache {
    private var data: Any? = null

    @JvmStatic
    fun setData(value: Any?) {
        data = value
    }

    @JvmStatic
    fun getData(): Any? = data

    @JvmStatic
    fun get(): Any? = data

    @JvmStatic
    fun clear() {
        data = null
    }

    fun cachedArtist(): Any? = data

    fun clearCachedArtist() = clear()
}
