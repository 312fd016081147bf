package com.fennenex.palcomp3.backend;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.fennenex.palcomp3.Backend.Network.ResponseData;
import com.fennenex.palcomp3.backend.graphql.models.AlbumResponse;
import com.fennenex.palcomp3.backend.graphql.models.ArtistEventResponse;
import com.fennenex.palcomp3.backend.graphql.models.ArtistResponse;
import com.fennenex.palcomp3.backend.graphql.models.GenresListResponse;
import com.fennenex.palcomp3.backend.graphql.models.GraphQLPostRequest;
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse;
import com.fennenex.palcomp3.backend.graphql.models.HighlightsResponse;
import com.fennenex.palcomp3.backend.graphql.models.HomeInvariableItemsResponse;
import com.fennenex.palcomp3.backend.graphql.models.HomeItemsResponse;
import com.fennenex.palcomp3.backend.graphql.models.PhotoAlbumResponse;
import com.fennenex.palcomp3.backend.graphql.models.PlaylistResponse;
import com.fennenex.palcomp3.backend.graphql.models.PlaylistsHighlightResponse;
import com.fennenex.palcomp3.backend.graphql.models.PlaylistsResponse;
import com.fennenex.palcomp3.backend.graphql.models.RelatedArtistsByLetrasResponse;
import com.fennenex.palcomp3.backend.graphql.models.RelatedPlaylistsByLetrasResponse;
import com.fennenex.palcomp3.backend.graphql.models.SongResponse;
import com.fennenex.palcomp3.backend.graphql.models.SuggestionsResponse;
import com.fennenex.palcomp3.backend.graphql.models.TopAlbumsResponse;
import com.fennenex.palcomp3.backend.graphql.models.TopArtistsResponse;
import com.fennenex.palcomp3.backend.graphql.models.TopSongsResponse;
import com.fennenex.palcomp3.backend.letras.LetrasSearchResponse;
import com.fennenex.palcomp3.backend.protobuf.genre.Payload;
import com.fennenex.palcomp3.backend.protobuf.genre.Result;
import com.fennenex.palcomp3.backend.protobuf.letras.album.Album;
import com.fennenex.palcomp3.backend.protobuf.letras.artist.Artist;
import com.fennenex.palcomp3.backend.protobuf.letras.artist.ArtistList;
import com.fennenex.palcomp3.backend.search.ElasticSearchResponse;
import com.fennenex.utillibrary.API.Youtube.YTv3SearchInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.protobuf.ProtoConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import unnamed.ApiUrls;
import unnamed.GeneralStats;
import unnamed.SupportResponse;

/**
 * Entry point of the app's server APIs, all under the one base URL of {@link ApiUrls}:
 * the GraphQL API (getGraphQLApi), the REST API (getApi; JSON, plus the protobuf genre list) and
 * the lyrics partner's protobuf API (getLetrasApi). initApis builds them once at start; until then
 * the getters return null.
 */
public class PalcoApi {

    private static PalcoApi instance;
    private static Cache cache;

    private final Api api;
    private final GraphQL graphQLApi;
    private final Letras letrasApi;

    private PalcoApi(Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cache(cache)
                .addInterceptor(chain -> chain.proceed(login.AccountApi.INSTANCE.authorize(chain.request().newBuilder()).build()))
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiUrls.getBaseUrl())
                .client(client)
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .addConverterFactory(ProtoConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson()))
                .build();
        api = retrofit.create(Api.class);
        graphQLApi = retrofit.create(GraphQL.class);
        letrasApi = retrofit.create(Letras.class);
    }

    /** Dates of the GraphQL API (e.g. publicationDate) come as ISO-8601 text. */
    public static Gson gson() {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
    }

    /** Builds the services for the base URL set now (the app calls it once, at start). */
    public static synchronized void initApis(Context context) {
        if (cache == null) cache = new Cache(new File(context.getCacheDir(), "api"), 10L * 1024 * 1024);
        instance = new PalcoApi(context);
    }

    public static PalcoApi getInstance() {
        return instance;
    }

    public static Api getApi() {
        return instance == null ? null : instance.api;
    }

    public static GraphQL getGraphQLApi() {
        return instance == null ? null : instance.graphQLApi;
    }

    public static Letras getLetrasApi() {
        return instance == null ? null : instance.letrasApi;
    }

    /* Calls made through getInstance(). */

    /** All genres, from the protobuf genre list. */
    public Call<Result> getGenres() {
        return api.getGenres(Payload.newBuilder().setLimit(1000).build());
    }

    public Call<ResponseData<Genre.Stats>> getGenreStats(String genreDns) {
        return api.getGenreStats(genreDns);
    }

    public Call<ResponseData<PhotoAlbum>> getArtistPhotos(String artistDns) {
        return api.getArtistPhotos(artistDns);
    }

    public Call<GeneralStats> getGeneralStats() {
        return api.getGeneralStats();
    }

    /** A message to the app's support; the device, app version and user agent go as headers. */
    public Call<SupportResponse> sendSupport(String deviceId, String appVersion, String userAgent, JsonObject message) {
        return api.sendSupport(deviceId, appVersion, userAgent, message);
    }

    /** The GraphQL endpoint: every query and mutation is a POST of {query, variables, operationName}. */
    public interface GraphQL {
        @POST("graphql") Call<GraphQLResponse<GenresListResponse>> genres(@Body GraphQLPostRequest request);
        @POST("graphql") Call<GraphQLResponse<SongResponse>> music(@Body GraphQLPostRequest request);
        @POST("graphql") Call<GraphQLResponse<AlbumResponse>> disc(@Body GraphQLPostRequest request);
        @POST("graphql") Call<GraphQLResponse<ArtistResponse>> artist(@Body GraphQLPostRequest request);
        @POST("graphql") Call<GraphQLResponse<ArtistEventResponse>> event(@Body GraphQLPostRequest request);
        @POST("graphql") Call<GraphQLResponse<PhotoAlbumResponse>> photoAlbum(@Body GraphQLPostRequest request);
        @POST("graphql") Call<GraphQLResponse<PlaylistResponse>> playlist(@Body GraphQLPostRequest request);
        @POST("graphql") Call<GraphQLResponse<PlaylistsResponse>> playlists(@Body GraphQLPostRequest request);
        @POST("graphql") Call<GraphQLResponse<PlaylistsHighlightResponse>> playlistHighlight(@Body GraphQLPostRequest request);
        @POST("graphql") Call<GraphQLResponse<HighlightsResponse>> highlights(@Body GraphQLPostRequest request);
        @POST("graphql") Call<GraphQLResponse<com.fennenex.palcomp3.backend.graphql.models.RadioGenreResponse>> radioGenre(@Body GraphQLPostRequest request);
        @POST("graphql") Call<GraphQLResponse<RelatedArtistsByLetrasResponse>> relatedArtistsByLetras(@Body GraphQLPostRequest request);
        @POST("graphql") Call<GraphQLResponse<RelatedPlaylistsByLetrasResponse>> relatedPlaylistsByLetras(@Body GraphQLPostRequest request);
        @POST("graphql") Call<GraphQLResponse<TopSongsResponse>> topMusic(@Body GraphQLPostRequest request);
        @POST("graphql") Call<GraphQLResponse<TopAlbumsResponse>> topDisc(@Body GraphQLPostRequest request);
        @POST("graphql") Call<GraphQLResponse<TopArtistsResponse>> topArtist(@Body GraphQLPostRequest request);
        @POST("graphql") Call<GraphQLResponse<SuggestionsResponse>> suggestions(@Body GraphQLPostRequest request);
        @POST("graphql") Call<GraphQLResponse<HomeItemsResponse>> homeItems(@Body GraphQLPostRequest request);
        @POST("graphql") Call<GraphQLResponse<HomeInvariableItemsResponse>> homeInvariableItems(@Body GraphQLPostRequest request);
        @POST("graphql") Call<GraphQLResponse<JsonObject>> mutate(@Body GraphQLPostRequest request);
        @POST("graphql") Call<GraphQLResponse<com.fennenex.palcomp3.backend.graphql.models.ViewerResponse>> viewer(@Body GraphQLPostRequest request);
        @POST("graphql") Call<GraphQLResponse<com.fennenex.palcomp3.backend.graphql.models.SimilarSongsResponse>> similarSongs(@Body GraphQLPostRequest request);
    }

    /** The REST endpoints (JSON lists come in the "objetos" envelope of ResponseData). */
    public interface Api {
        @GET("v2/generos/")
        Call<ResponseData<Genre>> getGenres();

        /** The genre list as protobuf (genre.Payload in, genre.Result out). */
        @POST("v3/genres")
        Call<Result> getGenres(@Body Payload payload);

        @GET("v2/generos/{dns}/estados/")
        Call<ResponseData<Genre.Stats>> getGenreStats(@Path("dns") String genreDns);

        /** The artists of a genre in a state (its acronym), by name. */
        @GET("v2/artistas/?ordem=nome")
        Call<ResponseData<com.fennenex.palcomp3.backend.Artist>> getArtists(@Query("genero") String genreDns, @Query("estado") String state);

        @GET("v2/artistas/{dns}/fotos/")
        Call<ResponseData<PhotoAlbum>> getArtistPhotos(@Path("dns") String artistDns);

        @GET("v2/estatisticas/")
        Call<GeneralStats> getGeneralStats();

        /** A captcha image and its token ("uss"), asked before a message to an artist. */
        @GET("v2/captcha/")
        Call<Captcha.CaptchaInfo> getCaptcha();

        /** Answers 412 when the captcha is missing or wrong. */
        @POST("v2/artistas/{id}/mensagens/")
        Call<ResponseBody> sendArtistMessage(@Path("id") String artistId, @Body JsonObject message);

        /** Search hits of every type (or of one: music, artist, disc, playlist), at most limit of each. */
        @GET("v2/busca/")
        Call<ElasticSearchResponse> search(@Query("q") String query, @Query("tipo") String type, @Query("limite") int limit);

        /** Videos of the video site matching the query (its search answer), at most maxResults. */
        @GET("v2/videos/")
        Call<YTv3SearchInfo> getYoutubeVideos(@Query("q") String query, @Query("maxResults") String maxResults);

        @POST("v2/suporte/")
        Call<SupportResponse> sendSupport(@Header("X-Device-Id") String deviceId, @Header("X-App-Version") String appVersion,
                                          @Header("User-Agent") String userAgent, @Body JsonObject message);
    }

    /** The lyrics partner's protobuf endpoints. */
    public interface Letras {
        @GET("letras/artist/{dns}")
        Call<Artist> getArtist(@Path("dns") String artistDns);

        @GET("letras/album/{artistDns}/{albumDns}")
        Call<Album> getAlbum(@Path("artistDns") String artistDns, @Path("albumDns") String albumDns);

        @GET("letras/artists")
        Call<ArtistList> getArtistsByName(@Query("q") String name);

        /** Songs, artists and albums of the lyrics site matching the query (JSON), at most limit of each. */
        @GET("letras/busca")
        Call<LetrasSearchResponse> search(@Query("q") String query, @Query("limit") int limit);
    }
}
