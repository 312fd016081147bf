package com.fennenex.palcomp3.backend.hits.models

import retrofit2.b
import unnamed.DataBuffer
import unnamed.HttpResponseBody

class HitException(
        @JvmField val request: b<HttpResponseBody>
) : Exception() {

    /**
     * Built on each read by writing the request body, if there is one, after the URL.
     */
    override val message: String
        get() {
            val jsonBuffer = DataBuffer()
            // A request without a body leaves the buffer empty.
            request.a().body()?.writeTo(jsonBuffer)
            val json = jsonBuffer.readText()

            return "Could not send hits [${request.a().url()}] -> $json"
        }
}
