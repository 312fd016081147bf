package com.fennenex.cifraclubpatrocine.Backend.RTDNAPI.Services

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import unnamed.FcmRegisterBody

/**
 * Interface to define service for communicate with RTDN API.
 */
interface PurchaseService {

    /**
     * The API key goes in the X-Authorization header; the response body is typed as a plain
     * String.
     */
    @POST("fcm/register")
    fun sendMessage(
            @Header("X-Authorization") apiKey: String,
            @Body requestBody: FcmRegisterBody
    ): Call<String>
}
