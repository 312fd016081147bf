package unnamed

import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.enums.RecentItem
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The signed-in user's recents on the server. */
object RecentItemsRepository {
    /** Removes the item of that kind and id from the recents; the answer is not awaited. */
    fun removeRecentItem(id: Long, recentItem: RecentItem) {
        GraphQLService.removeRecent(recentItem.name, id).enqueue(object : Callback<GraphQLResponse<JsonObject>> {
            override fun onResponse(call: Call<GraphQLResponse<JsonObject>>, response: Response<GraphQLResponse<JsonObject>>) {}
            override fun onFailure(call: Call<GraphQLResponse<JsonObject>>, t: Throwable) {}
        })
    }
}
