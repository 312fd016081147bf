package com.fennenex.palcomp3.backend.player

import android.content.Context
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.fennenex.palcomp3.backend.graphql.models.ArtistResponse
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.backend.graphql.models.PlaylistResponse
import com.fennenex.palcomp3.backend.graphql.models.SongSortByEnum
import com.fennenex.palcomp3.backend.network.NetworkError
import unnamed.GraphQLCallback
import unnamed.PlayerServiceConnection
import unnamed.PlaylistNavigator
import unnamed.ResponseHandler
import unnamed.SongPlayableMapper
import unnamed.SortableItem

/**
 * A request to play what a screen or an intent names: items of the device (a file a VIEW intent names) become the
 * player's queue at once; a curated playlist, fetched by its id, waits in the player connection until a screen
 * prepares it. The listeners hear the answer, or the error that left nothing to play.
 */
class PlayerRequest private constructor(
    private val context: Context?,
    private val load: (() -> List<SortableItem>)?,
    private val playlistId: Long,
    private val shuffle: Boolean,
    private val userRadioId: Int = 0,
    private val song: Pair<String?, String>? = null
) {
    constructor(context: Context, load: () -> List<SortableItem>) : this(context, load, 0, false)

    class Response(val handler: ResponseHandler? = null, val items: List<SortableItem> = emptyList(), val source: PlaylistSource? = null)

    /** Screens listen under either form: the player screen takes the response, the playlist page success or error. */
    interface Listener {
        fun onPlayerResponse(response: Response) {}
        fun onSuccess(response: Response) {}
        fun onError(code: NetworkError) {}
    }

    interface ErrorListener {
        fun onPlaybackError(code: NetworkError)
    }

    private val listeners = ArrayList<Listener>()
    private val errorListeners = ArrayList<ErrorListener>()

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun setListener(listener: Listener?) {
        listeners.clear()
        listener?.let { listeners.add(it) }
    }

    fun addNetworkListener(listener: ErrorListener) {
        errorListeners.add(listener)
    }

    fun execute() {
        val load = load
        if (load != null) {
            val items = load()
            if (items.isEmpty()) {
                fail(NetworkError.EMPTY_RESPONSE)
                return
            }
            PlaylistNavigator.from(context!!, items).play()
            succeed(Response(null, items))
            return
        }
        if (song != null) {
            GraphQLService.artistWithTopSongs(song.first, SongSortByEnum.TOP_WEEKLY).enqueue(object : GraphQLCallback<GraphQLResponse<ArtistResponse>>() {
                override fun onSuccess(response: GraphQLResponse<ArtistResponse>?) {
                    val artist = response?.data?.artist
                    val songs = artist?.songs?.nodes.orEmpty()
                    val at = songs.indexOfFirst { it.dns == song.second }
                    if (artist == null || at < 0) return fail(NetworkError.EMPTY_RESPONSE)
                    SongPlayableMapper().map(artist, null, songs) { items ->
                        PlaylistNavigator.from(context!!, items).startIndex(at).play()
                        succeed(Response(null, items))
                    }
                }

                override fun onError(error: NetworkError, code: Int) = fail(error)
            })
            return
        }
        if (userRadioId != 0) {
            GraphQLService.userRadio(userRadioId, RADIO_SIZE).enqueue(object : GraphQLCallback<GraphQLResponse<com.google.gson.JsonObject>>() {
                override fun onSuccess(response: GraphQLResponse<com.google.gson.JsonObject>?) {
                    val nodes = response?.data?.getAsJsonObject("user")?.getAsJsonObject("radio")?.getAsJsonArray("nodes")
                    val songs = nodes?.map { com.google.gson.Gson().fromJson(it, com.fennenex.palcomp3.backend.graphql.models.Song::class.java) }
                    SongPlayableMapper().map(songs) { items ->
                        if (items.isEmpty()) {
                            fail(NetworkError.EMPTY_RESPONSE)
                        } else {
                            val source = PlaylistSource(PlaylistType.USER_RADIO_SONGS, userRadioId.toString())
                            PlayerServiceConnection.getInstance().setPending(items, source)
                            succeed(Response(null, items, source))
                        }
                    }
                }

                override fun onError(error: NetworkError, code: Int) = fail(error)
            })
            return
        }
        genreDns?.let { executeGenreRadio(it); return }
        GraphQLService.getPlaylist(playlistId).enqueue(object : GraphQLCallback<GraphQLResponse<PlaylistResponse>>() {
            override fun onSuccess(response: GraphQLResponse<PlaylistResponse>?) {
                SongPlayableMapper().map(response?.data?.playlist?.songs?.nodes) { items ->
                    if (items.isEmpty()) {
                        fail(NetworkError.EMPTY_RESPONSE)
                    } else {
                        val ordered = if (shuffle) items.shuffled() else items
                        val source = PlaylistSource.curatedPlaylistSource(playlistId.toString())
                        PlayerServiceConnection.getInstance().setPending(ordered, source)
                        succeed(Response(null, ordered, source))
                    }
                }
            }

            override fun onError(error: NetworkError, code: Int) {
                fail(error)
            }
        })
    }

    /** The genre's radio: its songs become the player's queue and play. */
    private var genreDns: String? = null

    private fun executeGenreRadio(dns: String) {
        GraphQLService.getRadioGenre(dns).enqueue(object : GraphQLCallback<GraphQLResponse<com.fennenex.palcomp3.backend.graphql.models.RadioGenreResponse>>() {
            override fun onSuccess(response: GraphQLResponse<com.fennenex.palcomp3.backend.graphql.models.RadioGenreResponse>?) {
                SongPlayableMapper().map(response?.data?.radioGenre?.songs?.nodes) { items ->
                    if (items.isEmpty()) {
                        fail(NetworkError.EMPTY_RESPONSE)
                    } else {
                        val source = PlaylistSource.radioSource(dns)
                        PlaylistNavigator.from(context!!, items).source(source).play()
                        succeed(Response(null, items, source))
                    }
                }
            }

            override fun onError(error: NetworkError, code: Int) {
                fail(error)
            }
        })
    }

    private fun succeed(response: Response) {
        listeners.forEach {
            it.onSuccess(response)
            it.onPlayerResponse(response)
        }
    }

    private fun fail(code: NetworkError) {
        listeners.forEach { it.onError(code) }
        errorListeners.forEach { it.onPlaybackError(code) }
    }

    companion object {
        /** The curated playlist [id], in its order or shuffled. */
        @JvmStatic
        fun forPlaylist(id: Long, shuffle: Boolean) = PlayerRequest(null, null, id, shuffle)

        /** The radio of the user [userId] (songs of the user's favourite styles). */
        @JvmStatic
        fun forUserRadio(userId: Int) = PlayerRequest(null, null, 0, false, userId)

        private const val RADIO_SIZE = 50

        /** The radio of the genre with this DNS. */
        @JvmStatic
        fun forGenre(context: Context, dns: String) = PlayerRequest(context, null, 0, false).apply { genreDns = dns }

        /** The songs of the artist [artistDns] (most played this week first), played from the song [songDns]. */
        fun forSong(artistDns: String?, songDns: String) = PlayerRequest(com.fennenex.palcomp3.AppClass.appContext, null, 0, false, song = artistDns to songDns)
    }
}
