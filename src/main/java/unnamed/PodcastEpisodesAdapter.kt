package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Podcast
import com.fennenex.palcomp3.backend.graphql.models.PodcastEpisode

/**
 * A podcast's episodes, paged: one row per episode (title, date and length, a mark when
 * downloaded, play and menu buttons). The sort button above the list (R.id.episodes_sort) is
 * bound to the sort controller when the list gets this adapter.
 */
class PodcastEpisodesAdapter(
    private val playableHandler: PlayableHandler,
    private val controller: PlaylistController,
    private val callbacks: PodcastEpisodeCallbacks,
    private val sorter: EpisodesSortController
) : PagingDataAdapter<PodcastEpisode, RecyclerView.ViewHolder>(DIFF) {

    private var podcast: Podcast? = null

    class EpisodeHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.episode_title)
        val subtitle: TextView = view.findViewById(R.id.episode_subtitle)
        val downloaded: View = view.findViewById(R.id.episode_downloaded)
        val play: ImageView = view.findViewById(R.id.episode_play)
        val menu: ImageView = view.findViewById(R.id.episode_menu)
    }

    fun setPodcast(podcast: Podcast) {
        this.podcast = podcast
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.rootView.findViewById<TextView>(R.id.episodes_sort)?.let { sorter.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        EpisodeHolder(LayoutInflater.from(parent.context).inflate(R.layout.podcast_episode_item, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as EpisodeHolder
        val index = position
        val episode = getItem(index) ?: return
        holder.title.text = episode.title
        holder.subtitle.text = listOfNotNull(
            DateFormatter.format(episode.publicationDate, "dd/MM/yyyy"),
            if (episode.duration > 0) DurationFormatter.format(episode.duration.toLong(), holder.itemView.resources) else null
        ).joinToString(" • ")
        holder.downloaded.visibility = if (controller.isDownloaded(episode.episodeId.toLong())) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { callbacks.onEpisodeClick(episode) }
        holder.play.setOnClickListener {
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) callbacks.onPlayClick(snapshot().items, current)
        }
        holder.menu.setOnClickListener {
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) callbacks.onMenuClick(snapshot().items, current)
        }
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<PodcastEpisode>() {
            override fun areItemsTheSame(oldItem: PodcastEpisode, newItem: PodcastEpisode) = oldItem.episodeId == newItem.episodeId
            override fun areContentsTheSame(oldItem: PodcastEpisode, newItem: PodcastEpisode) =
                oldItem.title == newItem.title &&
                    oldItem.publicationDate == newItem.publicationDate &&
                    oldItem.duration == newItem.duration
        }
    }
}
