/*
 * Retrofit interface for the login backend. Three POST methods share the GraphQL endpoint: one
 * sends a raw request body, and two send multipart requests with file parts and a "payload" part.
 * A GET to a path supplied by the caller returns a list of CityData.
 */
package com.fennenex.loginccid.Backend.API.Retrofit;

import com.fennenex.loginccid.Backend.CityData;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.ArrayList;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

public interface ApiServices {

    @POST("/api/graphql")
    Call<String> postSignUp(@Body RequestBody jsonObject);


    @Multipart
    @POST("/api/graphql")
    Call<String> postSignUpWithImage(@Part ArrayList<MultipartBody.Part> file,
                                    @Part("payload") RequestBody jsonObject);
    @Multipart
    @POST("/api/graphql")
    Call<String> updatePictureAndCover(@Part ArrayList<MultipartBody.Part> file,
                                               @Part("payload") RequestBody jsonObject);

    /**
     * With encoded set to true, the path and the q value are inserted as given, without further
     * percent-encoding, so callers must encode them first.
     */
    @GET("{url}")
    Call<ArrayList<CityData>> getCityResult(@Path(value="url",encoded = true) String url, @Query(value = "q",encoded = true) String query);
}
