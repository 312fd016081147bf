package com.fennenex.palcomp3.backend.player

import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.backend.graphql.models.PlaylistResponse
import com.fennenex.palcomp3.backend.network.NetworkError
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import unnamed.GraphQLCallback
import unnamed.PlayerServiceConnection
import unnamed.SongPlayableMapper

/**
 * Fetches a list to play by its id and leaves it with the player connection, which loads it into
 * the player when a screen prepares it; the listener hears when it is ready or why it failed.
 */
class PlayerRequest private constructor(private val playlistId: Long, private val shuffle: Boolean) {

    interface Listener {
        fun onSuccess(response: Response)
        fun onError(code: NetworkError)
    }

    class Response(val items: List<SongPlayable>, val source: PlaylistSource)

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun execute() {
        GraphQLService.getPlaylist(playlistId).enqueue(object : GraphQLCallback<GraphQLResponse<PlaylistResponse>>() {
            override fun onSuccess(response: GraphQLResponse<PlaylistResponse>?) {
                SongPlayableMapper().map(response?.data?.playlist?.songs?.nodes) { items ->
                    if (items.isEmpty()) {
                        listener?.onError(NetworkError.EMPTY_RESPONSE)
                    } else {
                        val ordered = if (shuffle) items.shuffled() else items
                        val source = PlaylistSource.curatedPlaylistSource(playlistId.toString())
                        PlayerServiceConnection.getInstance().setPending(ordered, source)
                        listener?.onSuccess(Response(ordered, source))
                    }
                }
            }

            override fun onError(error: NetworkError, code: Int) {
                listener?.onError(error)
            }
        })
    }

    companion object {
        /** The curated playlist [id], in its order or shuffled. */
        @JvmStatic
        fun forPlaylist(id: Long, shuffle: Boolean) = PlayerRequest(id, shuffle)
    }
}
