package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.PodcastEpisode

/**
 * The podcasts tab's "new episodes" section: a title, a subtitle, a "show all" link and the newest
 * episodes of the favourite podcasts. It takes no row while there are none.
 */
class NewEpisodesAdapter(
    private val context: Context,
    episodes: List<PodcastEpisode>?,
    private val episodePlayer: EpisodePlayer,
    private val title: String,
    private val subtitle: String,
    private val seeAllText: String,
    private val onSeeAll: () -> Unit,
    listener: EpisodeListAdapter.Listener
) : RecyclerView.Adapter<NewEpisodesAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.section_title)
        val subtitle: TextView = view.findViewById(R.id.section_subtitle)
        val seeAll: TextView = view.findViewById(R.id.section_see_all)
        val list: RecyclerView = view.findViewById(R.id.section_list)
    }

    private val episodesAdapter = EpisodeListAdapter(listener).also { it.episodes = episodes.orEmpty() }

    fun setEpisodes(episodes: List<PodcastEpisode>) {
        val shown = itemCount
        episodesAdapter.episodes = episodes
        if (shown != itemCount) notifyDataSetChanged()
    }

    /** The id of the episode the player plays now, or null. */
    fun setPlayingState(playingEpisodeId: Long?) {
        episodesAdapter.playingEpisodeId = playingEpisodeId
    }

    override fun getItemCount() = if (episodesAdapter.itemCount > 0) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(LayoutInflater.from(parent.context).inflate(R.layout.podcast_carousel_section, parent, false))
        holder.list.layoutManager = LinearLayoutManager(context)
        holder.list.adapter = episodesAdapter
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.title.text = title
        holder.subtitle.text = subtitle
        holder.subtitle.visibility = View.VISIBLE
        holder.seeAll.text = seeAllText
        holder.seeAll.setOnClickListener { onSeeAll() }
    }
}
