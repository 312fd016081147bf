package com.fennenex.palcomp3.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.fennenex.palcomp3.backend.graphql.models.GraphQLConnection
import com.fennenex.palcomp3.backend.graphql.models.PodcastEpisode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import unnamed.EpisodeListAdapter
import unnamed.PlaylistNavigator
import unnamed.graphQLData
import unnamed.parse
import unnamed.toPlayable

/** The new episodes of the signed-in user's favourite podcasts (opened from the podcasts tab's "show all"). */
class NewEpisodesActivity : AppCompatActivity(), EpisodeListAdapter.Listener {

    private val adapter = EpisodeListAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_episodes)
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@NewEpisodesActivity)
            adapter = this@NewEpisodesActivity.adapter
        }
        lifecycleScope.launch {
            try {
                adapter.episodes = graphQLData(GraphQLService.newPodcastEpisodes(EPISODES_SIZE))
                    .getAsJsonObject("viewer")?.get("newPodcastEpisodes").parse<GraphQLConnection<PodcastEpisode>>()?.nodes.orEmpty()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Toast.makeText(this@NewEpisodesActivity, R.string.generic_error, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onEpisodeClick(podcastEpisode: PodcastEpisode) {
        startActivity(Intent(this, PodcastEpisodeActivity::class.java)
            .putExtra("podcast_id", podcastEpisode.podcast?.podcastId)
            .putExtra("podcast_episode_id", podcastEpisode.episodeId.toLong()))
    }

    override fun onEpisodePlayClick(podcastEpisodes: List<PodcastEpisode>, episodePosition: Int) {
        PlaylistNavigator.from(this, podcastEpisodes.map { it.toPlayable() }).startIndex(episodePosition).play()
    }

    override fun onEpisodeOptionsClick(podcastEpisodes: List<PodcastEpisode>, episodePosition: Int) {
        onEpisodePlayClick(podcastEpisodes, episodePosition)
    }

    companion object {
        private const val EPISODES_SIZE = 50
    }
}
