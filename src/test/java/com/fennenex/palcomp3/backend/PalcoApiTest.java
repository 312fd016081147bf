package com.fennenex.palcomp3.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fennenex.palcomp3.Backend.Network.ResponseData;
import com.fennenex.palcomp3.backend.graphql.GraphQLService;
import com.fennenex.palcomp3.backend.graphql.models.AlbumResponse;
import com.fennenex.palcomp3.backend.graphql.models.GenresListResponse;
import com.fennenex.palcomp3.backend.graphql.models.GraphQLPostRequest;
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse;
import com.fennenex.palcomp3.backend.graphql.models.HomeItemsResponse;
import com.fennenex.palcomp3.backend.graphql.models.TopSongsResponse;
import com.fennenex.palcomp3.backend.network.NetworkError;
import com.fennenex.palcomp3.backend.protobuf.genre.Result;
import com.fennenex.palcomp3.backend.protobuf.letras.artist.Artist;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import retrofit2.Call;
import stubserver.StubServer;
import unnamed.ApiUrls;
import unnamed.GraphQLCallback;

/** The app's API layer (PalcoApi, GraphQLService, GraphQLCallback) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PalcoApiTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start(0);
        System.setProperty(ApiUrls.PROPERTY, server.url());
        PalcoApi.initApis(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty(ApiUrls.PROPERTY);
    }

    /** What a GraphQLCallback got: the body, or the error and its code. */
    static class Answer<T> {
        T body;
        NetworkError error;
        int code;
        boolean done;
    }

    static <T> Answer<T> await(Call<T> call) throws InterruptedException {
        final Answer<T> answer = new Answer<>();
        call.enqueue(new GraphQLCallback<T>() {
            @Override
            public void onSuccess(T response) {
                answer.body = response;
                answer.done = true;
            }

            @Override
            public void onError(NetworkError error, int code) {
                answer.error = error;
                answer.code = code;
                answer.done = true;
            }
        });
        for (int i = 0; i < 1000 && !answer.done; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("no answer", answer.done);
        return answer;
    }

    @Test
    public void graphQLQueryWithVariables() throws Exception {
        GraphQLResponse<AlbumResponse> response = await(GraphQLService.INSTANCE.getAlbum(11)).body;
        assertNull(response.getErrors());
        assertEquals("Estrada Fria", response.getData().getAlbum().getName());
        assertEquals("Banda Vento Norte", response.getData().getAlbum().getArtist().getName());
        assertFalse(response.getData().getAlbum().getTracks().getNodes().isEmpty());

        GraphQLResponse<HomeItemsResponse> home = await(GraphQLService.INSTANCE.homeItems("forro,rock", false, true)).body;
        assertNull(home.getErrors());
        assertFalse(home.getData().getTopSongs().getNodes().isEmpty());
    }

    @Test
    public void pagedConnection() throws Exception {
        GraphQLResponse<TopSongsResponse> top = await(GraphQLService.INSTANCE.topSongs(null, 2)).body;
        assertEquals(2, top.getData().getTopSongs().getNodes().size());
        assertTrue(top.getData().getTopSongs().getTotal() > 2);
        assertTrue(top.getData().getTopSongs().getPageInfo().getHasNextPage());

        GraphQLResponse<GenresListResponse> genres = await(GraphQLService.INSTANCE.getGenres()).body;
        assertEquals("Sertanejo", genres.getData().getNodes().get(0).getName());
    }

    @Test
    public void mutationChangesALaterQuery() throws Exception {
        GraphQLPostRequest recents = new GraphQLPostRequest("Recents",
                "query Recents { viewer { recents(first: 10) { total } } }", new HashMap<String, Object>());
        JsonObject before = PalcoApi.getGraphQLApi().mutate(recents).execute().body().getData();
        assertTrue(before.getAsJsonObject("viewer").getAsJsonObject("recents").get("total").getAsInt() > 0);

        assertNotNull(await(GraphQLService.INSTANCE.clearRecents()).body.getData().get("clearRecents"));

        JsonObject after = PalcoApi.getGraphQLApi().mutate(recents).execute().body().getData();
        assertEquals(0, after.getAsJsonObject("viewer").getAsJsonObject("recents").get("total").getAsInt());
    }

    @Test
    public void protobufCalls() throws Exception {
        Result genres = await(PalcoApi.getInstance().getGenres()).body;
        assertTrue(genres.getGenresCount() > 0);

        Artist artist = await(PalcoApi.getLetrasApi().getArtist("banda-vento-norte")).body;
        assertEquals("Banda Vento Norte", artist.getArtist().getName());
    }

    @Test
    public void restCalls() throws Exception {
        ResponseData<Genre> genres = await(PalcoApi.getApi().getGenres()).body;
        assertFalse(genres.objects.isEmpty());

        ResponseData<PhotoAlbum> albums = await(PalcoApi.getInstance().getArtistPhotos("banda-vento-norte")).body;
        assertFalse(albums.objects.get(0).getPhotos().isEmpty());

        Captcha.CaptchaInfo captcha = await(PalcoApi.getApi().getCaptcha()).body;
        assertNotNull(captcha.getImageUrl());
        assertNotNull(captcha.getToken());
    }

    @Test
    public void wrongCaptchaIs412() throws Exception {
        Captcha.CaptchaInfo captcha = await(PalcoApi.getApi().getCaptcha()).body;
        JsonObject message = new JsonObject();
        message.addProperty("nome", "Ana");
        message.addProperty("email", "ana@example.org");
        message.addProperty("mensagem", "Oi");
        message.addProperty("uss", captcha.getToken());
        message.addProperty("captcha", "wrong");
        Answer<?> answer = await(PalcoApi.getApi().sendArtistMessage("1", message));
        assertEquals(NetworkError.SERVER_ERROR, answer.error);
        assertEquals(412, answer.code);
    }

    @Test
    public void wrongIdReachesTheErrorPath() throws Exception {
        Answer<Artist> answer = await(PalcoApi.getLetrasApi().getArtist("no-such-artist"));
        assertEquals(NetworkError.SERVER_ERROR, answer.error);
        assertEquals(404, answer.code);

        GraphQLResponse<AlbumResponse> album = await(GraphQLService.INSTANCE.getAlbum(999999)).body;
        assertNull(album.getData().getAlbum());
        assertFalse(album.getErrors().isEmpty());
    }

    @Test
    public void noServerIsNoConnection() throws Exception {
        server.stop();
        Answer<?> answer = await(GraphQLService.INSTANCE.getGenres());
        assertEquals(NetworkError.NO_CONNECTION, answer.error);
        assertEquals(-1, answer.code);
    }
}
