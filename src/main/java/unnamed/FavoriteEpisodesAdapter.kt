package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.PodcastEpisode

/**
 * The user's favourite episodes, paged: title, podcast and date, a mark when downloaded, and play,
 * unfavourite and options buttons.
 */
class FavoriteEpisodesAdapter(
    private val context: Context,
    private val listener: Listener,
    private val playableHandler: PlayableHandler?,
    private val statusTracker: PlaylistController
) : PagingDataAdapter<PodcastEpisode, FavoriteEpisodesAdapter.Holder>(PodcastEpisodesAdapter.DIFF) {

    interface Listener {
        fun onEpisodeClick(podcastEpisode: PodcastEpisode)
        fun onEpisodeFavoriteClick(podcastEpisodes: List<PodcastEpisode>, index: Int)
        fun onEpisodeOptionsClick(podcastEpisodes: List<PodcastEpisode>, index: Int)
        fun onPlayableSelected(itemToAdd: SortableItem)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.episode_title)
        val subtitle: TextView = view.findViewById(R.id.episode_subtitle)
        val downloaded: View = view.findViewById(R.id.episode_downloaded)
        val play: View = view.findViewById(R.id.episode_play)
        val favorite: View = view.findViewById(R.id.episode_favorite)
        val menu: View = view.findViewById(R.id.episode_menu)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_favorite_episode, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val episode = getItem(position) ?: return
        holder.title.text = episode.title
        holder.subtitle.text = listOfNotNull(episode.podcast?.title, DateFormatter.format(episode.publicationDate, "dd/MM/yyyy"))
            .joinToString(" • ")
        holder.downloaded.visibility = if (statusTracker.isDownloaded(episode.episodeId.toLong())) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { listener.onEpisodeClick(episode) }
        holder.play.setOnClickListener { listener.onPlayableSelected(episode.toPlayable()) }
        holder.favorite.setOnClickListener { holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { listener.onEpisodeFavoriteClick(snapshot().items, it) } }
        holder.menu.setOnClickListener { holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { listener.onEpisodeOptionsClick(snapshot().items, it) } }
    }
}
