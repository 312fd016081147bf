package unnamed

/** The songs a screen hands to the library album screen it opens (read there with [current]); none when not set. */
object PendingSongs {
    private var songs: List<MusicTrack>? = null

    fun current(): List<MusicTrack>? = songs
}
