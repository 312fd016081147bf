package unnamed

import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.backend.graphql.models.Recent
import com.fennenex.palcomp3.backend.graphql.models.RecentItem
import com.fennenex.palcomp3.backend.graphql.models.ViewerResponse
import com.fennenex.palcomp3.backend.network.NetworkError
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The signed-in user's recents on the server, for the profile page. */
object RecentsRepository {

    private const val PAGE_SIZE = 20

    /** The recents, newest first, each with its item parsed; entries of an unknown kind are left out. */
    fun loadRecents(onSuccess: (List<Recent>) -> Unit, onError: (NetworkError) -> Unit) {
        GraphQLService.recents(PAGE_SIZE).enqueue(object : GraphQLCallback<GraphQLResponse<ViewerResponse>>() {
            override fun onSuccess(response: GraphQLResponse<ViewerResponse>?) {
                val recents = response?.data?.viewer?.recent?.nodes
                if (recents == null) onError(NetworkError.SERVER_ERROR)
                else onSuccess(recents.filter { it.setElementType() })
            }

            override fun onError(error: NetworkError, code: Int) = onError(error)
        })
    }

    /** Puts the item back on top of the recents, as played now; the answer is not awaited. */
    fun markAsPlayed(id: Long, item: RecentItem) {
        val type = when (item) {
            RecentItem.SONG -> "MUSIC"
            RecentItem.ALBUM -> "DISC"
            else -> item.name
        }
        GraphQLService.addRecent(type, id).enqueue(object : Callback<GraphQLResponse<JsonObject>> {
            override fun onResponse(call: Call<GraphQLResponse<JsonObject>>, response: Response<GraphQLResponse<JsonObject>>) {}
            override fun onFailure(call: Call<GraphQLResponse<JsonObject>>, t: Throwable) {}
        })
    }
}
