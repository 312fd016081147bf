/*
 * Retrofit interface declaring three GET calls whose query strings are built from ordered maps and
 * whose JSON bodies become search or video statistics objects.
 */
package com.fennenex.utillibrary.API.Youtube;

import java.util.LinkedHashMap;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * The Youtube api services.
 */
public interface YTServices {

    @GET(".")
    Call<YTv2SearchInfo> getYTv2SearchInfoResult(@QueryMap LinkedHashMap<String, String> parameters);

    /**
     * With encoded = true the path and query values are sent as given, so callers must supply them
     * already URL-encoded; the path may contain slashes.
     */
    @GET("{url}")
    Call<YTv3SearchInfo> getYTv3SearchInfoResult(@Path(value = "url", encoded = true) String url,
                                              @QueryMap(encoded = true) LinkedHashMap<String, String> parameters);

    @GET("{url}")
    Call<YTv3VideoStatisticsInfo> getYTv3VideoStatisticsInfoResult(@Path(value = "url", encoded = true) String url,
                                                                @QueryMap(encoded = true) LinkedHashMap<String, String> parameters);
}
