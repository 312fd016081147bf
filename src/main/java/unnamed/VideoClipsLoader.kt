package unnamed

import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.backend.graphql.models.HomeItemsResponse
import com.fennenex.palcomp3.backend.graphql.models.Song
import com.fennenex.palcomp3.backend.network.NetworkError
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Loads the video clips of a genre filter from the API; a newer load drops the answer of the one before. */
class VideoClipsLoader {

    interface Listener {
        fun onError(error: NetworkError)

        fun onClipsLoaded(clips: List<Song>)
    }

    private var listener: Listener? = null
    private var call: Call<GraphQLResponse<HomeItemsResponse>>? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun load(filter: String?) {
        call?.cancel()
        call = GraphQLService.clips(filter, LIMIT).also {
            it.enqueue(object : Callback<GraphQLResponse<HomeItemsResponse>> {
                override fun onResponse(call: Call<GraphQLResponse<HomeItemsResponse>>, response: Response<GraphQLResponse<HomeItemsResponse>>) {
                    val clips = response.body()?.data?.clips?.nodes
                    if (clips != null) listener?.onClipsLoaded(clips) else listener?.onError(NetworkError.SERVER_ERROR)
                }

                override fun onFailure(call: Call<GraphQLResponse<HomeItemsResponse>>, t: Throwable) {
                    if (!call.isCanceled) listener?.onError(NetworkError.NO_CONNECTION)
                }
            })
        }
    }

    /** Drops the load in flight and the listener. */
    fun release() {
        call?.cancel()
        listener = null
    }

    companion object {
        private const val LIMIT = 50
    }
}
