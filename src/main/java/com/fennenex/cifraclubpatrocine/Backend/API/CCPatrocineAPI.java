package com.fennenex.cifraclubpatrocine.Backend.API;

import android.net.Uri;

import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Interceptor;

import unnamed.AuthSession;
import unnamed.Base64Util;
import unnamed.HashUtil;
import unnamed.PatrocineStatus;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Builds API clients whose requests all carry a signed Authorization header and the matching
 * x-expires value.
 */
public class CCPatrocineAPI {
    // Hashes secret + request path + expiry and encodes it as URL-safe Base64 without padding.
    public static String signRequest(final String expires, String url) {
        String path = getPathFromUrl(url);
        String toHash = "YOUR_SIGNING_SECRET" + path + expires;
        return Base64Util.encode(HashUtil.hash(toHash)).replace('+', '-').replace('/', '_').replace("=", "");
    }

    public static String getPathFromUrl(String url) {
        Uri uri = Uri.parse(url);
        int ini = (uri.getScheme() + "://").length();
        int start = url.indexOf("/", ini);
        return url.substring(start);
    }

    public static Api createApi(final String apiModule) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // This same string goes into the signature and the x-expires header, so both must
                // be built from it.
                String expires = Long.toString(System.currentTimeMillis() + 60L);
                // The signature always covers the base URL plus apiModule, not the URL of the
                // request being sent.
                String signature = CCPatrocineAPI.signRequest(expires, "https://api.sponsor-service.example/v3/" + apiModule);
                Request.Builder builder = null;

                // Both branches add the same signed headers; only a session with authorization
                // also sends X-Authorization.
                if (AuthSession.current.hasAuthorization()) {
                    builder = request.newBuilder();
                    builder.header("Authorization", String.format("%s %s", "ExampleVendor", signature));
                    builder.header("x-expires", expires);
                    builder.header("Content-Type", "application/json");
                    builder.header("X-Authorization", AuthSession.current.getAuthorization());
                    builder.method(request.method(), request.body());
                } else {
                    builder = request.newBuilder();
                    builder.header("Authorization", String.format("%s %s", "ExampleVendor", signature));
                    builder.header("x-expires", expires);
                    builder.header("Content-Type", "application/json");
                    builder.method(request.method(), request.body());
                }
                return chain.proceed(builder.build());
            }
        });

        Retrofit.Builder apiAdapter = new Retrofit.Builder();
        apiAdapter.baseUrl("https://api.sponsor-service.example/v3/");
        apiAdapter.addConverterFactory(GsonConverterFactory.create());
        apiAdapter.client(client.build());

        return apiAdapter.build().create(Api.class);
    }

    public interface Api {
        @GET("{url}")
        Call<PatrocineStatus> getPatrocineValidate(@Path(value = "url", encoded = true) String url);

        @GET("{url}")
        Call<ResponseBody> getPatrocineYoutubeValidate(@Path(value = "url", encoded = true) String url);

        @POST("{url}")
        Call<ResponseBody> postPatrocineValidate(@Path(value = "url", encoded = true) String url, @Body JsonObject object);
    }
}
