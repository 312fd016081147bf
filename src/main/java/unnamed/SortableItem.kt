package unnamed

import com.fennenex.palcomp3.models.playable.PlayableSourceType
import com.fennenex.palcomp3.models.playable.PlayableType

/**
 * An item of a play queue or list: a song or a podcast episode, known by its palco id (null when
 * it has none). [url] is where it plays from: a stream URL, a file path or a content uri.
 */
abstract class SortableItem {
    abstract val id: Long?
    abstract val type: PlayableType
    abstract val title: String?
    abstract val artistName: String?
    abstract val url: String?

    /** Length in milliseconds, 0 when unknown. */
    open val duration: Long = 0

    /** Size of its file in bytes, 0 when unknown; [path] is its local file once downloaded. */
    open val fileSize: Long = 0
    var path: String? = null

    /** The id with its kind, e.g. "SONG:12": equal ids of a song and an episode differ here. */
    val identifier: String
        get() = "${type.name}:$id"

    val palcoId: Long
        get() = id ?: -1

    /** True for the app's own catalogue items (they have a palco id); files of the device are external. */
    fun isInternal(): Boolean = id != null

    /** Episodes offer a skip of some seconds ahead; songs skip to the next item. */
    fun isSkipSecondsEnabled(): Boolean = type == PlayableType.PODCAST

    /** Where it plays from: a stream from a server, the app's download, or a file of the device. */
    open val sourceType: PlayableSourceType
        get() = when {
            path == null && url?.startsWith("http") == true -> PlayableSourceType.ONLINE
            path != null -> PlayableSourceType.DOWNLOADED
            else -> PlayableSourceType.EXTERNAL
        }

    override fun equals(other: Any?): Boolean =
        other is SortableItem && other.type == type && other.id == id && other.url == url

    override fun hashCode(): Int = identifier.hashCode() * 31 + (url?.hashCode() ?: 0)

    /** Its play counts (this week, this month, all time), for the "most played" orders of a list. */
    var stats = Stats()

    class Stats(val weeklyPlays: Long = 0, val monthlyPlays: Long = 0, val totalPlays: Long = 0)

    /** Streamed (an http url and no local file) or played from the device. */
    fun adType(): com.fennenex.palcomp3.backend.ads.AdType =
        if (path == null && url?.startsWith("http") == true) com.fennenex.palcomp3.backend.ads.AdType.STREAMING
        else com.fennenex.palcomp3.backend.ads.AdType.OFFLINE
}
