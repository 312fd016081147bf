/*
 * Fetches a captcha through the API and hands the result to a caller-supplied listener.
 * requestCaptcha enqueues the request, and its callback passes a failure to onError and a parsed
 * CaptchaInfo to onSuccess.
 */
package com.fennenex.palcomp3.backend

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.backend.network.NetworkError
import com.fennenex.palcomp3.interfaces.ProGuardSafe
import unnamed.GraphQLCallback as ApiCallback

object Captcha {

    /**
     * Both fields stay null when their JSON keys are absent.
     */
    class CaptchaInfo : ProGuardSafe {
        @SerializedName("img") var imageUrl: String? = null
        @SerializedName("uss") var token: String? = null
    }

    interface CaptchaListener {
        fun onSuccess(info: CaptchaInfo)
        fun onError(error: NetworkError)
    }

    fun requestCaptcha(listener: CaptchaListener) {
        PalcoApi.getApi().getCaptcha().enqueue(object : ApiCallback<CaptchaInfo>() {
            // The numeric code is dropped; listeners only see the NetworkError.
            override fun onFailure(error: NetworkError, code: Int) {
                listener.onError(error)
            }

            override fun onResponse(response: CaptchaInfo) {
                listener.onSuccess(response)
            }
        })
    }
}
