package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.PodcastEpisode

/**
 * Episodes as rows: a tap opens the episode, the play button plays the list from it, the options
 * button opens its options. The row of the episode playing now shows its play button selected.
 */
class EpisodeListAdapter(private val listener: Listener) : RecyclerView.Adapter<EpisodeListAdapter.Holder>() {

    interface Listener {
        fun onEpisodeClick(podcastEpisode: PodcastEpisode)
        fun onEpisodePlayClick(podcastEpisodes: List<PodcastEpisode>, episodePosition: Int)
        fun onEpisodeOptionsClick(podcastEpisodes: List<PodcastEpisode>, episodePosition: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.episode_title)
        val play: View = view.findViewById(R.id.episode_play)
        val options: View = view.findViewById(R.id.episode_options)
    }

    var episodes: List<PodcastEpisode> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** The id of the episode playing now (null when none of these). */
    var playingEpisodeId: Long? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = episodes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.new_episode_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val episode = episodes[position]
        holder.title.text = episode.title
        holder.play.isSelected = playingEpisodeId == episode.episodeId.toLong()
        holder.itemView.setOnClickListener { listener.onEpisodeClick(episode) }
        holder.play.setOnClickListener { listener.onEpisodePlayClick(episodes, holder.bindingAdapterPosition) }
        holder.options.setOnClickListener { listener.onEpisodeOptionsClick(episodes, holder.bindingAdapterPosition) }
    }
}
