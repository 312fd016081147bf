package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Album
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.graphql.models.Playlist
import com.fennenex.palcomp3.backend.graphql.models.Recent
import com.fennenex.palcomp3.backend.graphql.models.Song

/**
 * The profile page's list: the profile items (section titles and menu entries), then the recents
 * under the last title, which also offers to clear them. Until the recents load a spinner shows; an
 * empty list offers the search, a failure says so.
 */
class ProfileAdapterController(private val glide: RequestManager, private val captionTemplate: String) {

    interface Listener {
        fun onProfileItemClicked(profileItem: ProfileItem)
        fun onSearchClicked()
        fun onClearRecentsClicked()
        fun onRecentItemClicked(recordId: Long, itemData: Any?, position: Int)
        fun onMoreOptionsClicked(itemData: Any?, position: Int)
    }

    private enum class RecentsState { LOADING, LOADED, ERROR }

    private var listener: Listener? = null
    private var profileItems: List<ProfileItem> = emptyList()
    private val recents = ArrayList<Recent>()
    private var recentsState = RecentsState.LOADING

    val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder> = Adapter()

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setProfileItems(items: List<ProfileItem>) {
        profileItems = items
        adapter.notifyDataSetChanged()
    }

    fun setRecents(items: List<Recent>) {
        recents.clear()
        recents.addAll(items)
        recentsState = RecentsState.LOADED
        adapter.notifyDataSetChanged()
    }

    fun showRecentsError() {
        recentsState = RecentsState.ERROR
        adapter.notifyDataSetChanged()
    }

    /** The recent at [position] (of the recents) was played again: it moves to the top. */
    fun onRecentItemSelected(position: Int) {
        if (position !in recents.indices) return
        recents.add(0, recents.removeAt(position))
        adapter.notifyDataSetChanged()
    }

    fun onClearRecentsStarted() {
        recentsState = RecentsState.LOADING
        adapter.notifyDataSetChanged()
    }

    fun clearRecents() {
        recents.clear()
        recentsState = RecentsState.LOADED
    }

    private fun itemData(recent: Recent): Any? = recent.songItem ?: recent.albumItem ?: recent.artistItem ?: recent.playlistItem

    private class Row(view: View) : RecyclerView.ViewHolder(view)

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val recentsShown: Int
            get() = if (recentsState == RecentsState.LOADED && recents.isNotEmpty()) recents.size else 1

        override fun getItemCount(): Int = profileItems.size + (if (profileItems.isEmpty()) 0 else recentsShown)

        override fun getItemViewType(position: Int): Int {
            if (position < profileItems.size) {
                return when (profileItems[position]) {
                    is ProfileMenuItem, is ProfileDetailMenuItem -> TYPE_MENU
                    else -> TYPE_TITLE
                }
            }
            return when {
                recentsState == RecentsState.LOADING -> TYPE_LOADING
                recentsState == RecentsState.ERROR || recents.isEmpty() -> TYPE_MESSAGE
                else -> TYPE_RECENT
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = when (viewType) {
                TYPE_TITLE -> R.layout.item_profile_title
                TYPE_MENU -> R.layout.item_profile_menu
                TYPE_RECENT -> R.layout.item_favorite_profile
                TYPE_MESSAGE -> R.layout.item_profile_message
                else -> R.layout.item_profile_loading
            }
            return Row(LayoutInflater.from(parent.context).inflate(layout, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView
            when (getItemViewType(position)) {
                TYPE_TITLE -> {
                    view.findViewById<TextView>(R.id.title).text = profileItems[position].title
                    // The last title is the recents'; it offers to clear them once there are some.
                    val clear = view.findViewById<View>(R.id.clear_button)
                    val isRecentsTitle = position == profileItems.size - 1
                    clear.visibility = if (isRecentsTitle && recents.isNotEmpty()) View.VISIBLE else View.GONE
                    clear.setOnClickListener { listener?.onClearRecentsClicked() }
                }
                TYPE_MENU -> {
                    val item = profileItems[position]
                    view.findViewById<TextView>(R.id.title).text = item.title
                    val detail = view.findViewById<TextView>(R.id.detail)
                    if (item is ProfileDetailMenuItem) {
                        view.findViewById<ImageView>(R.id.icon).setImageResource(item.icon)
                        detail.text = item.detail
                        detail.visibility = View.VISIBLE
                    } else {
                        view.findViewById<ImageView>(R.id.icon).setImageResource((item as ProfileMenuItem).icon)
                        detail.visibility = View.GONE
                    }
                    view.setOnClickListener { listener?.onProfileItemClicked(item) }
                }
                TYPE_MESSAGE -> {
                    val error = recentsState == RecentsState.ERROR
                    view.findViewById<TextView>(R.id.message).setText(if (error) R.string.profile_recents_error else R.string.profile_no_recents)
                    val search = view.findViewById<View>(R.id.search_button)
                    search.visibility = if (error) View.GONE else View.VISIBLE
                    search.setOnClickListener { listener?.onSearchClicked() }
                }
                TYPE_RECENT -> {
                    val recentPosition = position - profileItems.size
                    val recent = recents[recentPosition]
                    val data = itemData(recent)
                    val (title, subtitle, image) = when (data) {
                        is Song -> Triple(data.name, data.artist?.name, data.artist?.thumbnail?.url)
                        is Album -> Triple(data.name, data.artist?.name, data.picture.url)
                        is Artist -> Triple(data.name, data.genre?.name, data.thumbnail?.url)
                        is Playlist -> Triple(data.name, null, data.coverSquare?.url)
                        else -> Triple(null, null, null)
                    }
                    view.findViewById<TextView>(R.id.title).text = title
                    view.findViewById<TextView>(R.id.subtitle).text = subtitle
                    glide.load(image).into(view.findViewById(R.id.image))
                    val overflow = view.findViewById<View>(R.id.overflow)
                    overflow.contentDescription = String.format(captionTemplate, title)
                    overflow.setOnClickListener { listener?.onMoreOptionsClicked(data, recentPosition) }
                    view.setOnClickListener { listener?.onRecentItemClicked(recent.relatedId, data, recentPosition) }
                }
            }
        }
    }

    companion object {
        private const val TYPE_TITLE = 0
        private const val TYPE_MENU = 1
        private const val TYPE_RECENT = 2
        private const val TYPE_MESSAGE = 3
        private const val TYPE_LOADING = 4
    }
}
