package unnamed

/** A downloaded podcast episode in the offline library (the app's saved episode and its file). */
class PodcastItem(override val id: Long, override val name: String?, override val path: String?, val duration: Long, val podcast: Podcast) : SongItem() {
    /** The podcast the episode belongs to. */
    class Podcast(val name: String?)

    override val artistName: String?
        get() = podcast.name
    override val albumName: String?
        get() = null
}
