package unnamed

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.PodcastActivity
import com.fennenex.palcomp3.backend.graphql.models.Podcast
import com.fennenex.palcomp3.customviews.SquarePodcastView

/** A podcast as a card of a grid: its id, cover, title and author. */
class PodcastListItem(val podcast: Podcast) {
    companion object {
        fun from(podcast: Podcast) = PodcastListItem(podcast)
        fun fromPodcast(podcast: Podcast) = from(podcast)
        fun fromRecentPodcast(podcast: Podcast) = from(podcast)
        fun fromPagedPodcast(podcast: Podcast) = from(podcast)
    }
}

/**
 * Podcasts as square cards, each [itemWidthFraction] of the row wide; a tap opens the podcast's
 * page. (With [isVideo] the cards are of video podcasts; none are shown here.)
 */
class PodcastGridAdapter(
    private val context: Context,
    private val isVideo: Boolean,
    private val itemWidthFraction: Float,
    private val monetizationConfigRepository: MonetizationConfigRepository
) : PagingDataAdapter<PodcastListItem, PodcastGridAdapter.Holder>(DIFF) {

    class Holder(val card: SquarePodcastView) : RecyclerView.ViewHolder(card)

    private val stateListeners = ArrayList<(CombinedLoadStates) -> Unit>()

    /** The cards between a [header] row showing the state of earlier pages and a [footer] row showing that of later ones. */
    fun withStateAdapters(header: LoadStateAdapter<*>?, footer: LoadStateAdapter<*>?): ConcatAdapter {
        val listener: (CombinedLoadStates) -> Unit = {
            header?.loadState = it.prepend
            footer?.loadState = it.append
        }
        stateListeners.add(listener)
        addLoadStateListener(listener)
        return ConcatAdapter(listOfNotNull(header, this, footer))
    }

    /** Stops updating the state rows. */
    fun release() {
        stateListeners.forEach { removeLoadStateListener(it) }
        stateListeners.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val card = LayoutInflater.from(parent.context).inflate(R.layout.podcast_grid_item, parent, false) as SquarePodcastView
        card.layoutParams.width = (parent.width * itemWidthFraction).toInt()
        return Holder(card)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val podcast = getItem(position)?.podcast ?: return
        holder.card.setPodcastName(podcast.title)
        holder.card.setPodcastAuthor(podcast.author)
        holder.card.setPodcastImage(podcast.image, context)
        holder.card.setOnClickListener {
            context.startActivity(Intent(context, PodcastActivity::class.java)
                .putExtra(PodcastActivity.EXTRA_PODCAST_ID, podcast.podcastId)
                .putExtra(PodcastActivity.EXTRA_PODCAST_TITLE, podcast.title)
                .putExtra(PodcastActivity.EXTRA_PODCAST_AUTHOR, podcast.author)
                .putExtra(PodcastActivity.EXTRA_PODCAST_IMAGE, podcast.image))
        }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<PodcastListItem>() {
            override fun areItemsTheSame(oldItem: PodcastListItem, newItem: PodcastListItem) = oldItem.podcast.podcastId == newItem.podcast.podcastId
            override fun areContentsTheSame(oldItem: PodcastListItem, newItem: PodcastListItem) = oldItem.podcast.title == newItem.podcast.title && oldItem.podcast.author == newItem.podcast.author && oldItem.podcast.image == newItem.podcast.image
        }
    }
}
