package unnamed

import android.content.Context
import com.fennenex.palcomp3.backend.PalcoApi
import com.fennenex.palcomp3.backend.graphql.models.GraphQLPostRequest
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.backend.network.NetworkError
import com.google.gson.JsonObject

/**
 * The playlists the signed-in user follows (favourite playlists): asks whether one is followed and
 * follows or unfollows it. A change is told to the listeners once saved; without a signed-in user
 * nothing is saved and the listeners are told at once (the screens then ask the user to sign in).
 */
object FavoritePlaylists {

    private val listeners = LinkedHashSet<PlaylistFavoriteListener>()

    @JvmStatic
    fun addListener(listener: PlaylistFavoriteListener) {
        listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: PlaylistFavoriteListener) {
        listeners.remove(listener)
    }

    private fun notifyChanged(relayId: String, favorite: Boolean) =
        listeners.toList().forEach { it.onPlaylistFavoriteChanged(relayId, favorite) }

    @JvmStatic
    fun checkFavorite(playlistId: Long, relayId: String, onResult: (Boolean) -> Unit, onError: () -> Unit) {
        if (!UserSession.isLoggedIn()) {
            onResult(false)
            return
        }
        val query = "query IsFollowingPlaylists(\$ids: [Int]!) { viewer { isFollowingPlaylists(playlistIDs: \$ids) { id following } } }"
        PalcoApi.getGraphQLApi().mutate(GraphQLPostRequest("IsFollowingPlaylists", query, hashMapOf("ids" to listOf(playlistId))))
            .enqueue(object : GraphQLCallback<GraphQLResponse<JsonObject>>() {
                override fun onSuccess(response: GraphQLResponse<JsonObject>?) {
                    val status = response?.data?.getAsJsonObject("viewer")?.getAsJsonArray("isFollowingPlaylists")
                        ?.map { it.asJsonObject }?.firstOrNull { it.get("id")?.asLong == playlistId }
                    onResult(status?.get("following")?.asBoolean == true)
                }

                override fun onError(error: NetworkError, code: Int) = onError()
            })
    }

    @JvmStatic
    fun setFavorite(context: Context, relayId: String, favorite: Boolean) {
        if (!UserSession.isLoggedIn()) {
            notifyChanged(relayId, favorite)
            return
        }
        val name = if (favorite) "followPlaylist" else "unfollowPlaylist"
        val input = if (favorite) hashMapOf("clientMutationId" to name, "playlistID" to relayId)
        else hashMapOf("clientMutationId" to name, "id" to relayId)
        val type = if (favorite) "PlaylistFavoriteInput" else "RemovePlaylistFavoriteInput"
        val query = "mutation $name(\$input: $type!) { $name(input: \$input) { clientMutationId } }"
        PalcoApi.getGraphQLApi().mutate(GraphQLPostRequest(name, query, hashMapOf<String, Any>("input" to input)))
            .enqueue(object : GraphQLCallback<GraphQLResponse<JsonObject>>() {
                override fun onSuccess(response: GraphQLResponse<JsonObject>?) {
                    if (response?.errors.isNullOrEmpty()) notifyChanged(relayId, favorite)
                }
            })
    }
}
