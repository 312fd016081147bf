package unnamed

import android.app.Activity
import com.fennenex.loginccid.Activities.LoginCCIDActivity
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.fennenex.palcomp3.enums.ReactionsEnum
import com.fennenex.palcomp3.models.playable.PlayableType
import com.google.gson.JsonObject
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import login.LoginManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Saves the signed-in user's reaction to a song (a null reaction removes it). Without a signed-in
 * user the sign-in screen opens for a result (request 497) instead and nothing is saved.
 */
object FavoriteManager {

    fun saveReaction(activity: Activity, item: SortableItem, reaction: ReactionsEnum?) {
        if (!LoginManager.isLoggedIn()) {
            ReactionPrefs.setCloseAfterReaction(false)
            LoginCCIDActivity.startLogin(activity, null)
            return
        }
        ReactionPrefs.setCloseAfterReaction(true)
        val id = item.id
        if (item.type != PlayableType.SONG || id == null) return
        GraphQLService.setSongReaction(id, reaction).enqueue(object : Callback<GraphQLResponse<JsonObject>> {
            override fun onResponse(call: Call<GraphQLResponse<JsonObject>>, response: Response<GraphQLResponse<JsonObject>>) {
                if (response.isSuccessful) MediaNotifications.getInstance().setFavorite(activity, id, reaction != null)
            }

            override fun onFailure(call: Call<GraphQLResponse<JsonObject>>, t: Throwable) {
                ScreenLogger.logException(t)
            }
        })
    }
}
