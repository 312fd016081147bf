package unnamed

import android.content.Context
import com.fennenex.palcomp3.backend.api.PlaylistApi
import com.fennenex.palcomp3.backend.graphql.models.Story
import com.fennenex.palcomp3.backend.graphql.models.VerifiedStory

/**
 * The home's stories row helper: marks the stories the user has already seen (the story views
 * saved on the device, by artist) and keeps the filtered story list of each home filter for the
 * rest of the session, so a filter shown again does not filter them again.
 */
class StoriesHelper(private val context: Context) {
    private val cachedStories = HashMap<String?, List<VerifiedStory>>()
    private var homeMode: HomeMode? = null

    suspend fun loadViewedStatus(context: Context, stories: List<Story>) {
        val api = PlaylistApi(context)
        val viewed = stories.mapNotNull { it.song?.artist?.id }.distinct()
            .flatMap { artistId -> api.fetchStoryViews(artistId).map { it.storyId } }
        stories.forEach { story -> story.visualized = story.storyId?.toLong() in viewed }
    }

    fun cacheStories(cacheId: String?, stories: List<VerifiedStory>) {
        cachedStories[cacheId] = stories
    }

    fun getCachedStories(cacheId: String?): List<VerifiedStory>? = cachedStories[cacheId]

    /** The home mode the stories were opened from (home or a genre). */
    fun setHomeMode(homeMode: HomeMode?) {
        this.homeMode = homeMode
    }
}
