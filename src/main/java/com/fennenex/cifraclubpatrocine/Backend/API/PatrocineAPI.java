package com.fennenex.cifraclubpatrocine.Backend.API;

import unnamed.PatrocineValidateRequest;
import unnamed.PatrocineValidateResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class PatrocineAPI {
    /**
     * Starts null and getApi() returns it unchanged, so callers must expect null until it is set.
     */
    public static Api api = null;

    public static Api getApi() {
        return api;
    }

    public interface Api {
        @POST("patrocine/validate")
        Call<PatrocineValidateResponse> patrocineValidate(@Body PatrocineValidateRequest token);
    }
}
