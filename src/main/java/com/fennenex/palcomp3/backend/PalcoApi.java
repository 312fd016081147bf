package com.fennenex.palcomp3.backend;

import android.content.Context;

import com.fennenex.palcomp3.Backend.Network.ResponseData;
import com.fennenex.palcomp3.backend.graphql.models.GenresListResponse;
import com.fennenex.palcomp3.backend.graphql.models.GraphQLPostRequest;
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse;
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

/**
 * Entry point of the app's server APIs, all under the one base URL of {@link ApiUrls}:
 * the GraphQL API (getGraphQLApi), the REST API (getApi; JSON, plus the protobuf genre list) and
 * the lyrics partner's protobuf API (getLetrasApi). initApis builds them once at start; until then
 * the getters return null.
 */
public class PalcoApi {

    private static PalcoApi instance;

    private final Api api;
    private final GraphQL graphQLApi;
    private final Letras letrasApi;

    private PalcoApi(Context context) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        if (context != null) {
            client.cache(new Cache(new File(context.getCacheDir(), "api"), 10L * 1024 * 1024));
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiUrls.getBaseUrl())
                .client(client.build())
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

    public static synchronized void initApis(Context context) {
        if (instance == null) {
            instance = new PalcoApi(context);
        }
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

    /** The GraphQL endpoint: every query and mutation is a POST of {query, variables, operationName}. */
    public interface GraphQL {
        @POST("graphql")
        Call<GraphQLResponse<GenresListResponse>> getGenres(@Body GraphQLPostRequest request);
    }

    /** The REST endpoints (JSON lists come in the "objetos" envelope of ResponseData). */
    public interface Api {
    }

    /** The lyrics partner's protobuf endpoints. */
    public interface Letras {
    }
}
