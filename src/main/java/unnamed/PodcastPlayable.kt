package unnamed

import com.fennenex.palcomp3.models.playable.PlayableType

/** A podcast episode of the queue: the episode's id, its podcast, title, author and media URL. */
class PodcastPlayable(
    override val id: Long?,
    override val title: String?,
    override val artistName: String?,
    override val url: String?,
    override val duration: Long = 0,
    val podcastId: Long? = null
) : SortableItem() {

    override val type: PlayableType
        get() = PlayableType.PODCAST

    /** Its podcast's cover, kept for offline use when the episode is downloaded. */
    var podcastDetails: PodcastDetails? = null
}
