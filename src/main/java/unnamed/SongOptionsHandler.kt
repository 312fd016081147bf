package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.PalcoBaseActivity
import com.fennenex.palcomp3.backend.hits.HitsPage
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import com.fennenex.palcomp3.frontend.bottomsheets.BottomSheetRecycleViewBase

/**
 * The options of one song of a page's list (its hits page, and where the page was opened from):
 * play it, add it to the queue, download it when the server allows.
 */
class SongOptionsHandler(private val page: HitsPage) {

    private var origin: PlaylistOrigin? = null

    fun setOrigin(origin: PlaylistOrigin?) {
        this.origin = origin
    }

    fun release() {
        origin = null
    }

    fun show(activity: FragmentActivity, playable: SongPlayable) {
        SongOptionsSheet(playable, origin, page).show(activity)
    }

    class SongOptionsSheet(
        private val song: SongPlayable,
        private val origin: PlaylistOrigin?,
        private val page: HitsPage
    ) : BottomSheetRecycleViewBase() {

        override fun createAdapter(): RecyclerView.Adapter<*> {
            val activity = requireActivity()
            val items = listOfNotNull(
                SongHeaderItem(song.title, song.artistName, durationInMilliseconds = song.duration),
                ActionItem(title = activity.getString(R.string.play), drawableRes = R.drawable.icon_reproduzir, onItemClick = {
                    PlaylistNavigator.from(activity, listOf(song)).origin(origin).play()
                }),
                ActionItem(title = activity.getString(R.string.add_to_queue), drawableRes = R.drawable.icon_adicionar_a_fila, onItemClick = {
                    PlayerServiceConnection.getInstance().withService { it.enqueue(listOf(song)) }
                }),
                if (song.isDownloadable() && activity is PalcoBaseActivity) ActionItem(title = activity.getString(R.string.download),
                    drawableRes = R.drawable.icon_mais_baixar, onItemClick = {
                        AppEventBus.downloadService()?.downloadPlayable(activity, song) {}
                        ScreenLogger.log("SongOptions", "download ${song.title} from ${page.name}")
                    }) else null
            )
            return SheetAdapter(items, Glide.with(this)) { dismiss() }
        }
    }
}
