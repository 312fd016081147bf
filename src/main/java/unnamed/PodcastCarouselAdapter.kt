package unnamed

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.PodcastActivity
import com.fennenex.palcomp3.customviews.SquarePodcastView

/**
 * A section of the podcasts tab: a title, an optional "see all" link and a row of podcast cards
 * (each [itemWidthRatio] of the screen wide; a tap opens the podcast). It takes no row while empty.
 */
class PodcastCarouselAdapter(
    private val context: Context,
    items: List<PodcastListItem>?,
    private val title: String,
    private val seeAllText: String?,
    private val onSeeAll: (() -> Unit)?,
    private val itemWidthRatio: Float
) : RecyclerView.Adapter<PodcastCarouselAdapter.Holder>() {

    constructor(context: Context, items: List<PodcastListItem>?, title: String, itemWidthRatio: Float) :
        this(context, items, title, null, null, itemWidthRatio)

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.section_title)
        val seeAll: TextView = view.findViewById(R.id.section_see_all)
        val list: RecyclerView = view.findViewById(R.id.section_list)
    }

    private val cards = CardsAdapter()

    init {
        cards.items = items.orEmpty()
    }

    fun setItems(items: List<PodcastListItem>) {
        val shown = itemCount
        cards.items = items
        cards.notifyDataSetChanged()
        if (shown != itemCount) notifyDataSetChanged()
    }

    override fun getItemCount() = if (cards.items.isNotEmpty()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(LayoutInflater.from(parent.context).inflate(R.layout.podcast_carousel_section, parent, false))
        holder.list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        holder.list.adapter = cards
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.title.text = title
        holder.seeAll.visibility = if (onSeeAll != null) View.VISIBLE else View.GONE
        holder.seeAll.text = seeAllText
        holder.seeAll.setOnClickListener { onSeeAll?.invoke() }
    }

    private inner class CardsAdapter : RecyclerView.Adapter<PodcastGridAdapter.Holder>() {
        var items: List<PodcastListItem> = emptyList()

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastGridAdapter.Holder {
            val card = LayoutInflater.from(parent.context).inflate(R.layout.podcast_grid_item, parent, false) as SquarePodcastView
            card.layoutParams.width = (context.resources.displayMetrics.widthPixels * itemWidthRatio).toInt()
            return PodcastGridAdapter.Holder(card)
        }

        override fun onBindViewHolder(holder: PodcastGridAdapter.Holder, position: Int) {
            val podcast = items[position].podcast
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
    }
}
