package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Podcast

/** The user's favourite podcasts, paged: cover, title and author, and an options button. */
class FavoritePodcastsAdapter(
    private val context: Context,
    private val imageLoader: RequestManager,
    private val listener: Listener
) : PagingDataAdapter<Podcast, FavoritePodcastsAdapter.Holder>(DIFF) {

    interface Listener {
        fun onPodcastClick(podcast: Podcast)
        fun onPodcastOptionsClick(podcast: Podcast)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val title: TextView = view.findViewById(R.id.title)
        val subtitle: TextView = view.findViewById(R.id.subtitle)
        val overflow: View = view.findViewById(R.id.overflow)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_favorite_profile, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val podcast = getItem(position) ?: return
        holder.title.text = podcast.title
        holder.subtitle.text = podcast.author
        holder.overflow.contentDescription = context.getString(R.string.ac_bt_more_options_for, podcast.title)
        imageLoader.load(podcast.image).placeholder(R.drawable.placeholder_podcast).into(holder.image)
        holder.itemView.setOnClickListener { listener.onPodcastClick(podcast) }
        holder.overflow.setOnClickListener { listener.onPodcastOptionsClick(podcast) }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<Podcast>() {
            override fun areItemsTheSame(oldItem: Podcast, newItem: Podcast) = oldItem.podcastId == newItem.podcastId
            override fun areContentsTheSame(oldItem: Podcast, newItem: Podcast) = oldItem.title == newItem.title && oldItem.author == newItem.author && oldItem.image == newItem.image
        }
    }
}
