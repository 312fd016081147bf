package com.fennenex.palcomp3.backend.graphql

import com.fennenex.palcomp3.backend.PalcoApi
import com.fennenex.palcomp3.backend.graphql.models.Album
import com.fennenex.palcomp3.backend.graphql.models.AlbumResponse
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.graphql.models.ArtistEvent
import com.fennenex.palcomp3.backend.graphql.models.ArtistEventResponse
import com.fennenex.palcomp3.backend.graphql.models.ArtistResponse
import com.fennenex.palcomp3.backend.graphql.models.GenresListResponse
import com.fennenex.palcomp3.backend.graphql.models.GraphQLPostRequest
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.backend.graphql.models.HighlightsResponse
import com.fennenex.palcomp3.backend.graphql.models.HomeInvariableItemsResponse
import com.fennenex.palcomp3.backend.graphql.models.HomeItemsResponse
import com.fennenex.palcomp3.backend.graphql.models.PhotoAlbumResponse
import com.fennenex.palcomp3.backend.graphql.models.PlaylistResponse
import com.fennenex.palcomp3.backend.graphql.models.PlaylistsHighlightResponse
import com.fennenex.palcomp3.backend.graphql.models.PlaylistsResponse
import com.fennenex.palcomp3.backend.graphql.models.PlaylistsSortEnum
import com.fennenex.palcomp3.backend.graphql.models.RelatedArtistsByLetrasResponse
import com.fennenex.palcomp3.backend.graphql.models.RelatedPlaylistsByLetrasResponse
import com.fennenex.palcomp3.backend.graphql.models.SimilarSongsResponse
import com.fennenex.palcomp3.backend.graphql.models.Song
import com.fennenex.palcomp3.backend.graphql.models.SongResponse
import com.fennenex.palcomp3.backend.graphql.models.SongSortByEnum
import com.fennenex.palcomp3.backend.graphql.models.SuggestionsResponse
import com.fennenex.palcomp3.backend.graphql.models.TopAlbumsResponse
import com.fennenex.palcomp3.backend.graphql.models.TopArtistsResponse
import com.fennenex.palcomp3.backend.graphql.models.TopSongsResponse
import com.fennenex.palcomp3.backend.graphql.models.ViewerResponse
import com.fennenex.palcomp3.backend.graphql.models.HomeInvariableItemsResponse.Companion.GRAPHQL_BLOG_FIELDS_FOR_HOME
import com.fennenex.palcomp3.backend.graphql.models.HomeInvariableItemsResponse.Companion.GRAPHQL_CAMPAIGN_FIELDS_FOR_HOME
import com.fennenex.palcomp3.backend.graphql.models.HomeItemsResponse.Companion.GRAPHQL_CLIP_FIELDS_FOR_HOME
import com.fennenex.palcomp3.backend.graphql.models.HomeItemsResponse.Companion.GRAPHQL_CLIP_HIGHLIGHT_FIELDS_FOR_HOME
import com.fennenex.palcomp3.backend.graphql.models.HomeItemsResponse.Companion.GRAPHQL_FRAGMENTS_FOR_HOME
import com.fennenex.palcomp3.backend.graphql.models.HomeItemsResponse.Companion.GRAPHQL_HIGHLIGHTS_FIELDS_FOR_HOME
import com.fennenex.palcomp3.backend.graphql.models.HomeItemsResponse.Companion.GRAPHQL_PLAYLIST_FIELDS_FOR_HOME
import com.fennenex.palcomp3.backend.graphql.models.HomeItemsResponse.Companion.GRAPHQL_PLAYLIST_HIGHLIGHTS_FIELDS_FOR_HOME
import com.fennenex.palcomp3.backend.graphql.models.HomeItemsResponse.Companion.GRAPHQL_STORIES_FIELDS_FOR_HOME
import com.fennenex.palcomp3.backend.graphql.models.HomeItemsResponse.Companion.GRAPHQL_TOP_ALBUM_FIELDS_FOR_HOME
import com.fennenex.palcomp3.backend.graphql.models.HomeItemsResponse.Companion.GRAPHQL_TOP_ARTISTS_FIELDS_FOR_HOME
import com.fennenex.palcomp3.backend.graphql.models.HomeItemsResponse.Companion.GRAPHQL_TOP_SONGS_FIELDS_FOR_HOME
import com.google.gson.JsonObject
import com.fennenex.palcomp3.backend.graphql.models.ReactedItemsEnum
import retrofit2.Call

/**
 * The app's GraphQL queries and mutations. Each function builds the query text from the field
 * selections the models hold, with its variables, and returns the Retrofit call of
 * PalcoApi.getGraphQLApi(); the response wrappers in graphql/models decode the answers.
 * Variables are written `${'$'}name` in the texts below; a genre filter "a,b" asks for any of
 * several genres.
 */
object GraphQLService {

    private val api: PalcoApi.GraphQL
        get() = PalcoApi.getGraphQLApi()

    private fun request(operationName: String, query: String, vararg variables: Pair<String, Any?>) =
        GraphQLPostRequest(operationName, query.trimIndent(),
            hashMapOf<String, Any>().apply { variables.forEach { (k, v) -> if (v != null) put(k, v) } })

    /** genreSlug / genreSlugs variables of a genre filter ("a,b" = any of several genres). */
    private fun genreVariables(genre: String?, multiGenre: Boolean = genre?.contains(',') == true): Array<Pair<String, Any?>> =
        if (genre != null && multiGenre) arrayOf("genreSlugs" to genre.split(','), "genreSlug" to null)
        else arrayOf("genreSlugs" to null, "genreSlug" to genre)

    private const val GENRE_FIELDS = "genreID name slug icon dominantColor totalMusics cover { x600 }"
    private const val IMAGE = "{ url url2x url3x dominant_color }"
    private const val PAGE = "total pageInfo { hasNextPage hasPreviousPage startCursor endCursor }"
    private const val ARTIST_FIELDS = "id status ${Artist.GRAPHQL_FIELDS_FOR_DATABASE}"
    private const val SONG_FIELDS = "${Song.GRAPHQL_FIELDS_FOR_DATABASE} letrasID cifraID clipTitle clipDuration clipPlays"
    private const val ALBUM_FIELDS = "id artistID day month year type ${Album.GRAPHQL_FIELDS_FOR_DATABASE}"
    private const val PLAYLIST_FIELDS = "id playlistID title genreSlugs coverSquare $IMAGE coverRectangular $IMAGE musics(first: 500) { total }"
    private const val HIGHLIGHT_FIELDS =
        "id title actionLabel recsysVersion thumbnails { extraSmall $IMAGE medium $IMAGE } artist { $ARTIST_FIELDS }"
    private const val PHOTO_FIELDS = "photoID albumID url dominantColor width height"
    private const val PHOTO_ALBUM_FIELDS =
        "albumID title coverPhoto { $PHOTO_FIELDS } photos(first: 500) { nodes { $PHOTO_FIELDS } $PAGE }"

    fun getGenres(): Call<GraphQLResponse<GenresListResponse>> = api.genres(request("Genres", """
        query Genres(${'$'}first: Int) {
          genres(first: ${'$'}first) { nodes { $GENRE_FIELDS } $PAGE }
        }""", "first" to 100))

    fun getSongResponse(id: Long): Call<GraphQLResponse<SongResponse>> = api.music(request("Song", """
        query Song(${'$'}id: Int) {
          music(musicID: ${'$'}id) { $SONG_FIELDS artist { $ARTIST_FIELDS } discs(first: 1) { nodes { $ALBUM_FIELDS } } }
        }""", "id" to id))

    /** Songs like the song, for keep listening: mode ARTIST keeps to its artist, other modes to its genre. */
    fun similarSongs(songId: Long, mode: String?, first: Int): Call<GraphQLResponse<SimilarSongsResponse>> = api.similarSongs(request("SimilarSongs", """
        query SimilarSongs(${'$'}id: Int!, ${'$'}mode: String, ${'$'}first: Int) {
          similarSongsWithMode(musicID: ${'$'}id, mode: ${'$'}mode, first: ${'$'}first) { nodes { $SONG_FIELDS artist { $ARTIST_FIELDS } } }
        }""", "id" to songId, "mode" to mode, "first" to first))

    fun getAlbum(albumId: Long): Call<GraphQLResponse<AlbumResponse>> = api.disc(request("Album", """
        query Album(${'$'}id: Int) {
          disc(discID: ${'$'}id) {
            $ALBUM_FIELDS
            artist { $ARTIST_FIELDS }
            tracks(first: 200) { nodes { trackID name order music { $SONG_FIELDS artist { $ARTIST_FIELDS } } } $PAGE }
          }
        }""", "id" to albumId))

    fun getArtistAlbums(artistDns: String?): Call<GraphQLResponse<ArtistResponse>> = api.artist(request("ArtistAlbums", """
        query ArtistAlbums(${'$'}slug: String) {
          artist(slug: ${'$'}slug) {
            $ARTIST_FIELDS
            discs(first: 100) {
              nodes { $ALBUM_FIELDS tracks(first: 200) { nodes { trackID name order music { $SONG_FIELDS } } total } }
              $PAGE
            }
          }
        }""", "slug" to artistDns))

    fun artistWithTopSongs(artistDns: String?, sort: SongSortByEnum): Call<GraphQLResponse<ArtistResponse>> =
        api.artist(request("ArtistSongs", """
        query ArtistSongs(${'$'}slug: String, ${'$'}sort: SongSortByEnum) {
          artist(slug: ${'$'}slug) {
            $ARTIST_FIELDS
            musics(first: 500, sort: ${'$'}sort) { nodes { $SONG_FIELDS discs(first: 1) { nodes { $ALBUM_FIELDS } } } $PAGE }
            stories(first: 50) { nodes { storyID playlistURL color color2 height width ... on ArtistStory { music { musicID title slug } score } } }
          }
        }""", "slug" to artistDns, "sort" to sort.name))

    fun getArtistPlaylists(artistDns: String?): Call<GraphQLResponse<ArtistResponse>> = api.artist(request("ArtistPlaylists", """
        query ArtistPlaylists(${'$'}slug: String) {
          artist(slug: ${'$'}slug) { $ARTIST_FIELDS relatedPlaylists(first: 100) { nodes { $PLAYLIST_FIELDS } $PAGE } }
        }""", "slug" to artistDns))

    fun getArtistSchedule(artistDns: String?): Call<GraphQLResponse<ArtistResponse>> = api.artist(request("ArtistSchedule", """
        query ArtistSchedule(${'$'}slug: String) {
          artist(slug: ${'$'}slug) { $ARTIST_FIELDS calendar(first: 100) { nodes { ${ArtistEvent.GRAPHQL_FIELDS} } $PAGE } }
        }""", "slug" to artistDns))

    fun fetchPhotoAlbums(artistDns: String?): Call<GraphQLResponse<ArtistResponse>> = api.artist(request("ArtistPhotoAlbums", """
        query ArtistPhotoAlbums(${'$'}slug: String) {
          artist(slug: ${'$'}slug) { $ARTIST_FIELDS albums(first: 100) { nodes { $PHOTO_ALBUM_FIELDS } $PAGE } }
        }""", "slug" to artistDns))

    /** The artist's status and strikes (why it is suspended). */
    fun artistByDns(artistDns: String?): Call<GraphQLResponse<ArtistResponse>> = api.artist(request("ArtistStrikes", """
        query ArtistStrikes(${'$'}slug: String) {
          artist(slug: ${'$'}slug) { $ARTIST_FIELDS strikes(first: 100) { nodes { createdAt type message } $PAGE } }
        }""", "slug" to artistDns))

    fun getArtistEvent(eventId: Int): Call<GraphQLResponse<ArtistEventResponse>> = api.event(request("ArtistEvent", """
        query ArtistEvent(${'$'}id: String!) {
          event(eventID: ${'$'}id) { ${ArtistEvent.GRAPHQL_FIELDS} artist { $ARTIST_FIELDS } }
        }""", "id" to eventId.toString()))

    fun getPhotoAlbum(albumId: Long): Call<GraphQLResponse<PhotoAlbumResponse>> = api.photoAlbum(request("PhotoAlbum", """
        query PhotoAlbum(${'$'}id: Int!) {
          album(albumID: ${'$'}id) { $PHOTO_ALBUM_FIELDS }
        }""", "id" to albumId))

    fun getPlaylist(playlistId: Long): Call<GraphQLResponse<PlaylistResponse>> = api.playlist(request("Playlist", """
        query Playlist(${'$'}id: Int!) {
          playlist(playlistID: ${'$'}id) {
            $PLAYLIST_FIELDS
            musics(first: 500) { nodes { $SONG_FIELDS artist { $ARTIST_FIELDS } discs(first: 1) { nodes { $ALBUM_FIELDS } } } $PAGE }
          }
        }""", "id" to playlistId))

    fun getPlaylists(sort: PlaylistsSortEnum?, genre: String?, limit: Int): Call<GraphQLResponse<PlaylistsResponse>> =
        api.playlists(request("Playlists", """
        query Playlists(${'$'}genreSlug: String, ${'$'}genreSlugs: [String], ${'$'}sort: PlaylistsSortEnum, ${'$'}first: Int) {
          playlists(genreSlug: ${'$'}genreSlug, genreSlugs: ${'$'}genreSlugs, sort: ${'$'}sort, first: ${'$'}first) {
            nodes { $PLAYLIST_FIELDS } $PAGE
          }
        }""", *genreVariables(genre), "sort" to sort?.name, "first" to limit))

    fun getPlaylistHighlights(): Call<GraphQLResponse<PlaylistsHighlightResponse>> = api.playlistHighlight(request("PlaylistHighlight", """
        query PlaylistHighlight {
          playlistHighlight { $GRAPHQL_PLAYLIST_HIGHLIGHTS_FIELDS_FOR_HOME }
        }
        $GRAPHQL_FRAGMENTS_FOR_HOME"""))

    fun getHighlights(genre: String?, limit: Int): Call<GraphQLResponse<HighlightsResponse>> = api.highlights(request("Highlights", """
        query Highlights(${'$'}genreSlug: String, ${'$'}first: Int) {
          highlights(genreSlug: ${'$'}genreSlug, first: ${'$'}first) { nodes { $HIGHLIGHT_FIELDS } $PAGE }
        }""", "genreSlug" to genre, "first" to limit))

    /** A genre's radio: its songs, most played first. */
    fun getRadioGenre(genre: String): Call<GraphQLResponse<com.fennenex.palcomp3.backend.graphql.models.RadioGenreResponse>> =
        api.radioGenre(request("RadioGenre", """
        query RadioGenre(${'$'}slug: String!) {
          radioGenre(slug: ${'$'}slug) { musics(first: 500) { nodes { $SONG_FIELDS artist { $ARTIST_FIELDS } discs(first: 1) { nodes { $ALBUM_FIELDS } } } $PAGE } }
        }""", "slug" to genre))

    fun getRelatedArtistsByLetras(letrasId: Int, limit: Int): Call<GraphQLResponse<RelatedArtistsByLetrasResponse>> =
        api.relatedArtistsByLetras(request("RelatedArtistsByLetras", """
        query RelatedArtistsByLetras(${'$'}id: Int!, ${'$'}first: Int) {
          relatedArtistsByLetras(letrasID: ${'$'}id, first: ${'$'}first) { nodes { $ARTIST_FIELDS } $PAGE }
        }""", "id" to letrasId, "first" to limit))

    fun getRelatedPlaylistsByLetras(letrasId: Int, limit: Int): Call<GraphQLResponse<RelatedPlaylistsByLetrasResponse>> =
        api.relatedPlaylistsByLetras(request("RelatedPlaylistsByLetras", """
        query RelatedPlaylistsByLetras(${'$'}id: Int!, ${'$'}first: Int) {
          relatedPlaylistsByLetras(letrasID: ${'$'}id, first: ${'$'}first) { nodes { $PLAYLIST_FIELDS } $PAGE }
        }""", "id" to letrasId, "first" to limit))

    fun topSongs(genre: String?, limit: Int): Call<GraphQLResponse<TopSongsResponse>> = api.topMusic(request("TopSongs", """
        query TopSongs(${'$'}genreSlug: String, ${'$'}genreSlugs: [String], ${'$'}first: Int) {
          topMusic(genreSlug: ${'$'}genreSlug, genreSlugs: ${'$'}genreSlugs, first: ${'$'}first) {
            nodes { $SONG_FIELDS artist { $ARTIST_FIELDS } discs(first: 1) { nodes { $ALBUM_FIELDS } } } $PAGE
          }
        }""", *genreVariables(genre), "first" to limit))

    fun topAlbums(genre: String?, limit: Int): Call<GraphQLResponse<TopAlbumsResponse>> = api.topDisc(request("TopAlbums", """
        query TopAlbums(${'$'}genreSlug: String, ${'$'}genreSlugs: [String], ${'$'}first: Int) {
          topDisc(genreSlug: ${'$'}genreSlug, genreSlugs: ${'$'}genreSlugs, first: ${'$'}first) {
            nodes { $ALBUM_FIELDS artist { $ARTIST_FIELDS } } $PAGE
          }
        }""", *genreVariables(genre), "first" to limit))

    fun topArtists(genre: String?, limit: Int): Call<GraphQLResponse<TopArtistsResponse>> = api.topArtist(request("TopArtists", """
        query TopArtists(${'$'}genreSlug: String, ${'$'}genreSlugs: [String], ${'$'}first: Int) {
          topArtist(genreSlug: ${'$'}genreSlug, genreSlugs: ${'$'}genreSlugs, first: ${'$'}first) {
            nodes { $ARTIST_FIELDS week_plays } $PAGE
          }
        }""", *genreVariables(genre), "first" to limit))

    /** Recommendations for the genre and session: highlights, albums and artists of each suggestion. */
    fun suggestions(highlights: Int, albums: Int, artists: Int, genre: String?, sessionKey: String?): Call<GraphQLResponse<SuggestionsResponse>> =
        api.suggestions(request("Suggestions", """
        query Suggestions(${'$'}genreSlug: String, ${'$'}sessionKey: String, ${'$'}highlights: Int, ${'$'}albums: Int, ${'$'}artists: Int) {
          suggestions(genreSlug: ${'$'}genreSlug, sessionKey: ${'$'}sessionKey) {
            version
            highlights(first: ${'$'}highlights) { nodes { $HIGHLIGHT_FIELDS } }
            discs(first: ${'$'}albums) { nodes { $ALBUM_FIELDS artist { $ARTIST_FIELDS } } }
            artists(first: ${'$'}artists) { nodes { $ARTIST_FIELDS } }
          }
        }""", "genreSlug" to genre, "sessionKey" to sessionKey, "highlights" to highlights, "albums" to albums, "artists" to artists))

    /**
     * The home blocks of a genre filter: on the home view (no genre) the home highlights, else the
     * genre's highlights; several genres ("a,b") are asked for with genreSlugs.
     */
    fun homeItems(genre: String?, isHome: Boolean, multiGenre: Boolean): Call<GraphQLResponse<HomeItemsResponse>> {
        val filter = "genreSlug: ${'$'}genreSlug, genreSlugs: ${'$'}genreSlugs"
        val highlights = if (isHome) "homeHighlights(first: 20)" else "highlights(genreSlug: ${'$'}genreSlug, first: 20)"
        return api.homeItems(request("HomeItems", """
        query HomeItems(${'$'}genreSlug: String, ${'$'}genreSlugs: [String]) {
          $highlights { $GRAPHQL_HIGHLIGHTS_FIELDS_FOR_HOME }
          topMusic($filter, first: 10) { $GRAPHQL_TOP_SONGS_FIELDS_FOR_HOME }
          topArtist($filter, first: 10) { $GRAPHQL_TOP_ARTISTS_FIELDS_FOR_HOME }
          topDisc($filter, first: 10) { $GRAPHQL_TOP_ALBUM_FIELDS_FOR_HOME }
          clips($filter, first: 10) { $GRAPHQL_CLIP_FIELDS_FOR_HOME }
          playlists($filter, first: 10) { $GRAPHQL_PLAYLIST_FIELDS_FOR_HOME }
          verifiedStories($filter, first: 50) { $GRAPHQL_STORIES_FIELDS_FOR_HOME }
          clipHighlight(genreSlug: ${'$'}genreSlug) { $GRAPHQL_CLIP_HIGHLIGHT_FIELDS_FOR_HOME }
          playlistHighlight(genreSlug: ${'$'}genreSlug) { $GRAPHQL_PLAYLIST_HIGHLIGHTS_FIELDS_FOR_HOME }
        }
        $GRAPHQL_FRAGMENTS_FOR_HOME""", *genreVariables(genre, multiGenre)))
    }

    /** The video clips of a genre filter (null: every genre; "a,b": any of several), most watched first. */
    fun clips(genre: String?, limit: Int): Call<GraphQLResponse<HomeItemsResponse>> = api.homeItems(request("Clips", """
        query Clips(${'$'}genreSlug: String, ${'$'}genreSlugs: [String], ${'$'}first: Int) {
          clips(genreSlug: ${'$'}genreSlug, genreSlugs: ${'$'}genreSlugs, first: ${'$'}first) {
            nodes { musicID title clipTitle clipPlays clipDuration youtubeID artist { name slug } }
          }
        }""", "first" to limit, *genreVariables(genre)))

    /** Blog posts and campaigns, the same for every genre. */
    fun homeInvariableItems(limit: Int): Call<GraphQLResponse<HomeInvariableItemsResponse>> = api.homeInvariableItems(request("HomeInvariableItems", """
        query HomeInvariableItems(${'$'}first: Int) {
          campaigns(first: ${'$'}first) { $GRAPHQL_CAMPAIGN_FIELDS_FOR_HOME }
          blog(first: ${'$'}first) { $GRAPHQL_BLOG_FIELDS_FOR_HOME }
        }""", "first" to limit))

    /** Clears the signed-in user's recently played items. */
    fun clearRecents(): Call<GraphQLResponse<JsonObject>> = api.mutate(request("ClearRecents", """
        mutation ClearRecents(${'$'}input: ClearRecentsInput) {
          clearRecents(input: ${'$'}input) { clientMutationId }
        }""", "input" to hashMapOf("clientMutationId" to "clearRecents")))

    // ---- Profile: the signed-in user's recents (viewer) ----

    private const val RECENT_ITEM_FIELDS = "... on Music { $SONG_FIELDS artist { $ARTIST_FIELDS } } " +
        "... on Disc { $ALBUM_FIELDS artist { $ARTIST_FIELDS } } ... on Artist { $ARTIST_FIELDS } " +
        "... on Playlist { $PLAYLIST_FIELDS }"

    /** The signed-in user's recently played items, newest first. */
    fun recents(first: Int): Call<GraphQLResponse<ViewerResponse>> = api.viewer(request("Recents", """
        query Recents(${'$'}first: Int) {
          viewer { recents(first: ${'$'}first) { nodes { type relatedID item { $RECENT_ITEM_FIELDS } } total } }
        }""", "first" to first))

    /** The radio of the user [userId]: songs the server picks from the user's favourite styles. */
    fun userRadio(userId: Int, first: Int): Call<GraphQLResponse<JsonObject>> = api.mutate(request("UserRadio", """
        query UserRadio(${'$'}userID: ID, ${'$'}first: Int) {
          user(userID: ${'$'}userID) { radio(first: ${'$'}first) { nodes { $SONG_FIELDS artist { $ARTIST_FIELDS } } } }
        }""", "userID" to userId.toString(), "first" to first))

    /** Puts one item (type MUSIC, DISC, ARTIST or PLAYLIST and its id) on top of the signed-in user's recents. */
    fun addRecent(type: String, relatedId: Long): Call<GraphQLResponse<JsonObject>> = api.mutate(request("AddRecent", """
        mutation AddRecent(${'$'}input: AddRecentInput!) {
          addRecent(input: ${'$'}input) { clientMutationId }
        }""", "input" to hashMapOf("clientMutationId" to "addRecent", "type" to type, "relatedID" to relatedId)))

    /** Removes one item (type MUSIC, DISC, ARTIST or PLAYLIST and its id) from the signed-in user's recents. */
    fun removeRecent(type: String, relatedId: Long): Call<GraphQLResponse<JsonObject>> = api.mutate(request("RemoveRecent", """
        mutation RemoveRecent(${'$'}input: RemoveItemRecentInput!) {
          removeRecent(input: ${'$'}input) { clientMutationId }
        }""", "input" to hashMapOf("clientMutationId" to "removeRecent", "type" to type, "relatedID" to relatedId)))

    /** Whether the signed-in user is a fan of (has favourited) the artist: viewer.isFan[0].isFan. */
    fun isFan(artistId: Long): Call<GraphQLResponse<JsonObject>> = api.mutate(request("IsFan", """
        query IsFan(${'$'}ids: [ID]!) { viewer { isFan(ids: ${'$'}ids) { id isFan } } }""", "ids" to listOf(artistId.toString())))

    /** Adds or removes the artist from the signed-in user's favourites. */
    fun setArtistFavorite(artistId: Long, favorite: Boolean): Call<GraphQLResponse<JsonObject>> {
        val name = if (favorite) "addFavoriteArtist" else "removeFavoriteArtist"
        val input = if (favorite) "FavoriteInput" else "RemoveFavoriteInput"
        return inputMutation(name, input, hashMapOf("clientMutationId" to name, "id" to artistId.toString()))
    }

    /** Sets the signed-in user's reaction to the song; a null reaction removes it. */
    fun setSongReaction(songId: Long, reaction: com.fennenex.palcomp3.enums.ReactionsEnum?): Call<GraphQLResponse<JsonObject>> {
        val name = if (reaction != null) "addReaction" else "removeReaction"
        val input: Any = if (reaction != null) {
            com.fennenex.palcomp3.backend.graphql.models.mutations.AddReactionMutationInput().also {
                it.clientMutationId = name; it.itemId = songId; it.itemType = ReactedItemsEnum.MUSIC; it.reaction = reaction
            }
        } else {
            com.fennenex.palcomp3.backend.graphql.models.mutations.RemoveReactionInput().also {
                it.clientMutationId = name; it.itemId = songId; it.itemType = ReactedItemsEnum.MUSIC
            }
        }
        val type = if (reaction != null) "AddReactionInput" else "RemoveReactionInput"
        return inputMutation(name, type, input)
    }

    /** The signed-in user's reaction to the song, in viewer.hasReactions (empty when there is none). */
    fun songReaction(songId: Long): Call<GraphQLResponse<ViewerResponse>> = api.viewer(request("SongReaction", """
        query SongReaction(${'$'}ids: [Int]!) { viewer { hasReactions(itemIDs: ${'$'}ids, itemType: MUSIC) { itemID reaction } } }""",
        "ids" to listOf(songId)))

    /** The mutation [name] with one input of the GraphQL type [type], answering its clientMutationId. */
    private fun inputMutation(name: String, type: String, input: Any): Call<GraphQLResponse<JsonObject>> = api.mutate(request(name, """
        mutation $name(${'$'}input: $type!) { $name(input: ${'$'}input) { clientMutationId } }""", "input" to input))

    // ---- Profile: the signed-in user's favourites (viewer) ----

    /** The songs the signed-in user reacted to (any reaction), newest first. */
    fun reactedSongs(first: Int): Call<GraphQLResponse<ViewerResponse>> = api.viewer(request("ReactedSongs", """
        query ReactedSongs(${'$'}first: Int) { viewer { reactedSongs(first: ${'$'}first) { nodes { $SONG_FIELDS artist { $ARTIST_FIELDS } } total } } }""",
        "first" to first))

    /** The signed-in user's favourite artists. */
    fun idols(first: Int): Call<GraphQLResponse<ViewerResponse>> = api.viewer(request("Idols", """
        query Idols(${'$'}first: Int) { viewer { idols(first: ${'$'}first) { nodes { $ARTIST_FIELDS } total } } }""", "first" to first))

    /** The signed-in user's favourite albums. */
    fun favoriteDiscs(first: Int): Call<GraphQLResponse<ViewerResponse>> = api.viewer(request("FavoriteDiscs", """
        query FavoriteDiscs(${'$'}first: Int) { viewer { favoriteDiscs(first: ${'$'}first) { nodes { $ALBUM_FIELDS artist { $ARTIST_FIELDS } } total } } }""",
        "first" to first))

    /** The playlists the signed-in user follows. */
    fun followedPlaylists(first: Int): Call<GraphQLResponse<ViewerResponse>> = api.viewer(request("FollowedPlaylists", """
        query FollowedPlaylists(${'$'}first: Int) { viewer { followedPlaylists(first: ${'$'}first) { nodes { $PLAYLIST_FIELDS } total } } }""",
        "first" to first))

    // Podcasts (answers read as JSON by the podcast view models; ids are the numeric podcast / episode ids)
    private const val PODCAST_FIELDS = "podcastID title author summary image language genres { genreID name nameEN nameES }"
    private const val EPISODE_FIELDS =
        "episodeID title subtitle author description link mediaURL mediaSize episode season image imageSmall duration content explicit publicationDate podcast { podcastID title author image }"

    /** The podcast with one page of its episodes in [sort] order, after the cursor [after]. */
    fun podcastEpisodes(podcastId: Long, first: Int, after: String?, sort: String): Call<GraphQLResponse<JsonObject>> =
        api.mutate(request("PodcastEpisodes", """
        query PodcastEpisodes(${'$'}id: Int!, ${'$'}first: Int, ${'$'}after: String, ${'$'}sort: PodcastEpisodesSortEnum) {
          podcast(podcastID: ${'$'}id) { $PODCAST_FIELDS episodes(first: ${'$'}first, after: ${'$'}after, sort: ${'$'}sort) { nodes { $EPISODE_FIELDS } $PAGE } }
        }""", "id" to podcastId, "first" to first, "after" to after, "sort" to sort))

    fun podcast(podcastId: Long): Call<GraphQLResponse<JsonObject>> = api.mutate(request("Podcast", """
        query Podcast(${'$'}id: Int!) { podcast(podcastID: ${'$'}id) { $PODCAST_FIELDS } }""", "id" to podcastId))

    /** A page of the podcast highlights (of a genre, or of all). */
    fun podcastHighlights(genreId: String?, first: Int, after: String?): Call<GraphQLResponse<JsonObject>> =
        api.mutate(request("PodcastHighlights", """
        query PodcastHighlights(${'$'}genreID: String, ${'$'}first: Int, ${'$'}after: String) {
          podcastHighlights(genreID: ${'$'}genreID, first: ${'$'}first, after: ${'$'}after) { nodes { $PODCAST_FIELDS } $PAGE }
        }""", "genreID" to genreId, "first" to first, "after" to after))

    fun podcastGenres(first: Int): Call<GraphQLResponse<JsonObject>> = api.mutate(request("PodcastGenres", """
        query PodcastGenres(${'$'}first: Int) { podcastGenres(first: ${'$'}first) { nodes { genreID name nameEN nameES podcastCount } $PAGE } }""",
        "first" to first))

    /** A page of the signed-in user's favourite podcasts. */
    fun favoritePodcasts(first: Int, after: String?): Call<GraphQLResponse<JsonObject>> = api.mutate(request("FavoritePodcasts", """
        query FavoritePodcasts(${'$'}first: Int, ${'$'}after: String) {
          viewer { favoritePodcasts(first: ${'$'}first, after: ${'$'}after) { nodes { $PODCAST_FIELDS } $PAGE } }
        }""", "first" to first, "after" to after))

    /** A page of the signed-in user's favourite podcast episodes. */
    fun favoritePodcastEpisodes(first: Int, after: String?): Call<GraphQLResponse<JsonObject>> = api.mutate(request("FavoritePodcastEpisodes", """
        query FavoritePodcastEpisodes(${'$'}first: Int, ${'$'}after: String) {
          viewer { favoritePodcastEpisodes(first: ${'$'}first, after: ${'$'}after) { nodes { $EPISODE_FIELDS } $PAGE } }
        }""", "first" to first, "after" to after))

    fun newPodcastEpisodes(first: Int): Call<GraphQLResponse<JsonObject>> = api.mutate(request("NewPodcastEpisodes", """
        query NewPodcastEpisodes(${'$'}first: Int) { viewer { newPodcastEpisodes(first: ${'$'}first) { nodes { $EPISODE_FIELDS } $PAGE } } }""",
        "first" to first))

    /** Whether the signed-in user favourites and follows (gets notifications of) the podcast. */
    fun podcastStatus(podcastId: Long): Call<GraphQLResponse<JsonObject>> = api.mutate(request("PodcastStatus", """
        query PodcastStatus(${'$'}ids: [ID]!, ${'$'}first: Int) {
          viewer { hasFavoritedPodcast(ids: ${'$'}ids) { id isFan favorite } followingPodcasts(first: ${'$'}first) { nodes { podcastID } } }
        }""", "ids" to listOf(podcastId.toString()), "first" to 500))

    /** add/removeFavoritePodcast or follow/unfollowPodcast (notifications) of the podcast. */
    fun setPodcastFlag(mutation: String, podcastId: Long): Call<GraphQLResponse<JsonObject>> {
        val input = when (mutation) {
            "addFavoritePodcast" -> "PodcastFavoriteInput"
            "removeFavoritePodcast" -> "RemovePodcastFavoriteInput"
            else -> "PodcastInput"
        }
        return api.mutate(request(mutation, """
            mutation $mutation(${'$'}input: $input!) { $mutation(input: ${'$'}input) { clientMutationId } }""",
            "input" to hashMapOf("clientMutationId" to mutation, "id" to podcastId.toString())))
    }

    fun podcastEpisode(episodeId: Long): Call<GraphQLResponse<JsonObject>> = api.mutate(request("PodcastEpisode", """
        query PodcastEpisode(${'$'}id: Int!) { podcastEpisode(episodeID: ${'$'}id) { $EPISODE_FIELDS } }""", "id" to episodeId))

    /** Whether the signed-in user favourites the episode. */
    fun episodeFavoriteStatus(episodeId: Long): Call<GraphQLResponse<JsonObject>> = api.mutate(request("EpisodeFavoriteStatus", """
        query EpisodeFavoriteStatus(${'$'}ids: [ID]!) { viewer { hasFavoritedPodcastEpisodes(ids: ${'$'}ids) { id favorite } } }""",
        "ids" to listOf(episodeId.toString())))

    /** Adds the episode to (or removes it from) the signed-in user's favourite episodes. */
    fun setEpisodeFavorite(episodeId: Long, favorite: Boolean): Call<GraphQLResponse<JsonObject>> {
        val name = if (favorite) "addFavoritePodcastEpisode" else "removeFavoritePodcastEpisode"
        val input = if (favorite) "EpisodeFavoriteInput" else "RemoveEpisodeFavoriteInput"
        return inputMutation(name, input, hashMapOf("clientMutationId" to name, "id" to episodeId.toString()))
    }
}
