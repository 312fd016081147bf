package unnamed

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.fennenex.palcomp3.models.playable.PlayableType

/** The list's view of the items' saved copies while its screen is attached. */
class PlaylistController(private val context: Context, private val pager: PodcastPager, private val type: PlayableType) {
    private var owner: LifecycleOwner? = null

    fun attach(owner: LifecycleOwner) {
        this.owner = owner
    }

    fun detach() {
        owner = null
    }

    fun isDownloaded(id: Long): Boolean = type == PlayableType.PODCAST && pager.isDownloaded(id)
}
