/*
 * Exception holding a Retrofit call; its message is rebuilt on every read from the request URL and
 * body.
 */
package com.fennenex.palcomp3.backend.hits.models

import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Call

class HitException(
        @JvmField val request: Call<ResponseBody>
) : Exception() {

    override val message: String
        get() {
            val jsonBuffer = Buffer()
            // A request without a body leaves the buffer empty, so the message ends after the
            // arrow.
            request.request().body?.writeTo(jsonBuffer)
            val json = jsonBuffer.readUtf8()

            return "Could not send hits [${request.request().url}] -> $json"
        }
}
