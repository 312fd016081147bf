/*
 * Carries an OkHttp Response inside an Apollo ExecutionContext under its companion Key. The stored
 * copy has the body removed from it and from every prior and network response in its chain.
 */
package app.response

import com.apollographql.apollo.api.ExecutionContext
import okhttp3.Response

class ResponseElement(
    response: Response,
) : ExecutionContext.Element {
    companion object Key : ExecutionContext.Key<ResponseElement> {
        @JvmField
        val KEY_REFERENCE: Key = Key
    }

    @JvmField
    val response = stripBodies(response)

    override val key: ExecutionContext.Key<*> = Key

    // Copies the response chain without any bodies attached
    fun stripBodies(response: Response): Response {
        // Recursion through priorResponse and networkResponse reaches every linked response, each
        // rebuilt from its own builder.
        val builder = response.newBuilder()
        val priorResponse = response.priorResponse
        val networkResponse = response.networkResponse
        if (response.body != null) {
            builder.body(null)
        }
        if (priorResponse != null) {
            builder.priorResponse(stripBodies(priorResponse))
        }
        if (networkResponse != null) {
            builder.networkResponse(stripBodies(networkResponse))
        }
        return builder.build()
    }
}
