package unnamed

import android.app.Activity
import android.content.Context
import com.fennenex.palcomp3.backend.PalcoApi
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.fennenex.palcomp3.backend.graphql.models.Album
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.graphql.models.GraphQLPostRequest
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.backend.graphql.models.Playlist
import com.fennenex.palcomp3.backend.graphql.models.ViewerResponse
import com.fennenex.palcomp3.backend.network.NetworkError
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import com.fennenex.palcomp3.enums.ReactionsEnum
import com.google.gson.JsonObject
import login.LoginManager

/**
 * The signed-in user's favourites: loads the favourite songs (reacted to), albums, artists and
 * followed playlists, changes them (a reaction, an album, an artist, a playlist favourited or not)
 * and tells the screens listening to each kind.
 */
object Navigation {

    private const val PAGE_SIZE = 100

    private val songsListeners = LinkedHashSet<ReactionListener>()
    private val albumsListeners = LinkedHashSet<AlbumListener>()
    private val artistsListeners = LinkedHashSet<ArtistListener>()
    private val playlistsListeners = LinkedHashSet<PlaylistListener>()

    init {
        // Album and playlist favourites changed anywhere in the app reach the listeners here too.
        FavoritesManager.addListener(object : FavoritesManager.Listener {
            override fun onFavoriteStatusChanged(albumRelayId: String, isFavorite: Boolean) =
                albumsListeners.toList().forEach { it.onAlbumChanged(albumRelayId, isFavorite) }
        })
        FavoritePlaylists.addListener(object : PlaylistFavoriteListener {
            override fun onPlaylistFavoriteChanged(playlistId: String, isFavorite: Boolean) =
                playlistsListeners.toList().forEach { it.onPlaylistChanged(playlistId, isFavorite) }
        })
    }

    fun addSongsListener(listener: ReactionListener) { songsListeners.add(listener) }
    fun removeSongsListener(listener: ReactionListener) { songsListeners.remove(listener) }
    fun addAlbumsListener(listener: AlbumListener) { albumsListeners.add(listener) }
    fun removeAlbumsListener(listener: AlbumListener) { albumsListeners.remove(listener) }
    fun addArtistsListener(listener: ArtistListener) { artistsListeners.add(listener) }
    fun removeArtistsListener(listener: ArtistListener) { artistsListeners.remove(listener) }
    fun addPlaylistsListener(listener: PlaylistListener) { playlistsListeners.add(listener) }
    fun removePlaylistsListener(listener: PlaylistListener) { playlistsListeners.remove(listener) }

    /** The songs the user reacted to, as player items; on a failure an empty list and the error. */
    fun loadFavoriteSongs(callback: (List<SongPlayable>, NetworkError?) -> Unit) {
        GraphQLService.reactedSongs(PAGE_SIZE).enqueue(object : GraphQLCallback<GraphQLResponse<ViewerResponse>>() {
            override fun onSuccess(response: GraphQLResponse<ViewerResponse>?) {
                SongPlayableMapper().map(response?.data?.viewer?.songs?.nodes) { callback(it, null) }
            }

            override fun onError(error: NetworkError, code: Int) = callback(emptyList(), error)
        })
    }

    fun loadFavoriteAlbums(onSuccess: (List<Album>?) -> Unit, onError: (NetworkError) -> Unit) =
        loadViewer(GraphQLService.favoriteDiscs(PAGE_SIZE), { it.albums?.nodes }, onSuccess, onError)

    fun loadFavoriteArtists(onSuccess: (List<Artist>?) -> Unit, onError: (NetworkError) -> Unit) =
        loadViewer(GraphQLService.idols(PAGE_SIZE), { it.artists?.nodes }, onSuccess, onError)

    fun loadFavoritePlaylists(onSuccess: (List<Playlist>?) -> Unit, onError: (NetworkError) -> Unit) =
        loadViewer(GraphQLService.followedPlaylists(PAGE_SIZE), { it.playlist?.nodes }, onSuccess, onError)

    private fun <T> loadViewer(
        call: retrofit2.Call<GraphQLResponse<ViewerResponse>>,
        nodes: (com.fennenex.palcomp3.backend.graphql.models.Viewer) -> List<T>?,
        onSuccess: (List<T>?) -> Unit,
        onError: (NetworkError) -> Unit
    ) {
        call.enqueue(object : GraphQLCallback<GraphQLResponse<ViewerResponse>>() {
            override fun onSuccess(response: GraphQLResponse<ViewerResponse>?) {
                val viewer = response?.data?.viewer
                if (viewer == null) onError(NetworkError.SERVER_ERROR) else onSuccess(nodes(viewer))
            }

            override fun onError(error: NetworkError, code: Int) = onError(error)
        })
    }

    /** Saves the user's reaction to the song (null removes it) and tells the songs listeners. */
    fun navigateToPlayer(activity: Activity, item: SortableItem, reaction: ReactionsEnum?) {
        FavoriteManager.saveReaction(activity, item, reaction)
        if (LoginManager.isLoggedIn()) {
            songsListeners.toList().forEach { it.onReaction(reaction, PlayableKey(item.id, item.type)) }
        }
    }

    /** Adds the album (by relay id) to the user's favourites or removes it. */
    fun goToAlbum(context: Context, relayId: String, favorite: Boolean) =
        FavoritesManager.setFavorite(context, relayId, favorite)

    /** Follows the playlist (by relay id) or stops following it. */
    fun goToContentPlaylist(context: Context, relayId: String, favorite: Boolean) =
        FavoritePlaylists.setFavorite(context, relayId, favorite)

    /** Adds the artist (by relay id) to the user's favourites or removes it; the listeners hear of it once saved. */
    fun goToArtist(context: Context, relayId: String, favorite: Boolean) {
        if (!UserSession.isLoggedIn()) {
            if (context is Activity) UserSession.requestLogin(context)
            return
        }
        val name = if (favorite) "addFavoriteArtist" else "removeFavoriteArtist"
        val input = if (favorite) "FavoriteInput" else "RemoveFavoriteInput"
        val query = "mutation $name(\$input: $input!) { $name(input: \$input) { clientMutationId } }"
        val variables = hashMapOf<String, Any>("input" to hashMapOf("clientMutationId" to name, "id" to relayId))
        PalcoApi.getGraphQLApi().mutate(GraphQLPostRequest(name, query, variables))
            .enqueue(object : GraphQLCallback<GraphQLResponse<JsonObject>>() {
                override fun onSuccess(response: GraphQLResponse<JsonObject>?) {
                    if (response?.errors.isNullOrEmpty()) {
                        artistsListeners.toList().forEach { it.onArtistChanged(relayId, favorite) }
                    }
                }
            })
    }
}
