package unnamed

/** Preconditions of the offline lists: an item to open has songs. */
object Checks {
    @JvmStatic
    fun checkSongs(songs: List<*>) = check(songs.isNotEmpty()) { "no songs" }

    @JvmStatic
    fun checkArtist(artist: ArtistItem) = checkSongs(artist.songs)
}
