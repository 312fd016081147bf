package unnamed

import android.app.Activity
import android.content.Context
import com.fennenex.palcomp3.backend.PalcoApi
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.fennenex.palcomp3.backend.graphql.models.Podcast
import com.fennenex.palcomp3.backend.graphql.models.GraphQLPostRequest
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.backend.network.NetworkError
import com.google.gson.JsonObject

/**
 * The signed-in user's favourite albums (and podcasts): asks the server whether an album is a favourite and adds
 * or removes it, then tells the screens listening. Without a signed-in user an album is no
 * favourite, and a change asks the user to sign in first.
 */
object FavoritesManager {

    /** Told when an album became a favourite or stopped being one. */
    interface Listener {
        fun onFavoriteStatusChanged(albumRelayId: String, isFavorite: Boolean)
    }

    private val listeners = LinkedHashSet<Listener>()

    @JvmStatic
    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /** Answers whether the album is a favourite of the user; null when the server could not tell. */
    @JvmStatic
    fun isFavorite(albumId: Long, relayId: String, callback: (Boolean?) -> Unit) {
        if (!UserSession.isLoggedIn()) {
            callback(false)
            return
        }
        val query = "query HasFavoritedDiscs(\$ids: [ID]!) { viewer { hasFavoritedDiscs(ids: \$ids) { id favorite } } }"
        PalcoApi.getGraphQLApi().mutate(GraphQLPostRequest("HasFavoritedDiscs", query, hashMapOf("ids" to listOf(relayId))))
            .enqueue(object : GraphQLCallback<GraphQLResponse<JsonObject>>() {
                override fun onSuccess(response: GraphQLResponse<JsonObject>?) {
                    val status = response?.data?.getAsJsonObject("viewer")?.getAsJsonArray("hasFavoritedDiscs")
                        ?.map { it.asJsonObject }?.firstOrNull { it.get("id")?.asLong == albumId }
                    callback(status?.get("favorite")?.asBoolean)
                }

                override fun onError(error: NetworkError, code: Int) {
                    callback(null)
                }
            })
    }

    private val podcastListeners = LinkedHashSet<(Podcast, Boolean) -> Unit>()

    /** [listener] hears of each podcast that became a favourite or stopped being one. */
    @JvmStatic
    fun addPodcastListener(listener: (Podcast, Boolean) -> Unit) {
        podcastListeners.add(listener)
    }

    @JvmStatic
    fun removePodcastListener(listener: (Podcast, Boolean) -> Unit) {
        podcastListeners.remove(listener)
    }

    /** Adds the podcast to the user's favourites, or removes it; the podcast listeners hear of it once saved. */
    @JvmStatic
    fun setPodcastFavorite(context: Context, podcast: Podcast, favorite: Boolean) {
        if (!UserSession.isLoggedIn()) {
            if (context is Activity) UserSession.requestLogin(context)
            return
        }
        GraphQLService.setPodcastFlag(if (favorite) "addFavoritePodcast" else "removeFavoritePodcast", podcast.podcastId)
            .enqueue(object : GraphQLCallback<GraphQLResponse<JsonObject>>() {
                override fun onSuccess(response: GraphQLResponse<JsonObject>?) {
                    if (response?.errors.isNullOrEmpty()) podcastListeners.toList().forEach { it(podcast, favorite) }
                }
            })
    }

    /** Adds the album to the user's favourites, or removes it; the listeners hear of it once saved. */
    @JvmStatic
    fun setFavorite(context: Context, relayId: String, favorite: Boolean) {
        if (!UserSession.isLoggedIn()) {
            if (context is Activity) UserSession.requestLogin(context)
            return
        }
        val name = if (favorite) "addFavoriteDisc" else "removeFavoriteDisc"
        val input = if (favorite) "FavoriteInput" else "RemoveAlbumFavoriteInput"
        val query = "mutation $name(\$input: $input!) { $name(input: \$input) { clientMutationId } }"
        val variables = hashMapOf<String, Any>("input" to hashMapOf("clientMutationId" to name, "id" to relayId))
        PalcoApi.getGraphQLApi().mutate(GraphQLPostRequest(name, query, variables))
            .enqueue(object : GraphQLCallback<GraphQLResponse<JsonObject>>() {
                override fun onSuccess(response: GraphQLResponse<JsonObject>?) {
                    if (response?.errors.isNullOrEmpty()) {
                        listeners.toList().forEach { it.onFavoriteStatusChanged(relayId, favorite) }
                    }
                }
            })
    }
}
