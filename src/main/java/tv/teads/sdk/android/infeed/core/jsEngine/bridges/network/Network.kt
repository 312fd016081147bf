/*
 * Carries HTTP requests from JavaScript to a shared network client. Each call may reroute the URL
 * through a debug server, checks connectivity, builds a request from JSON-encoded header and body
 * strings, and sets a 7000 ms timeout. The async call sends the request and discards the reply.
 * The sync call blocks and returns a serialized NetworkResponse: the server's reply, or a
 * not-connected, timeout, no-response or code 520 result.
 */
package tv.teads.sdk.android.infeed.core.jsEngine.bridges.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.util.Log
import android.webkit.JavascriptInterface

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.UnsupportedEncodingException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

import tv.teads.network.NetworkCall
import tv.teads.network.NetworkCallback
import tv.teads.network.NetworkClient
import tv.teads.network.NetworkRequest
import tv.teads.sdk.android.engine.DebugServer
import tv.teads.sdk.android.infeed.decodeBody
import tv.teads.sdk.android.infeed.core.jsEngine.bridges.NetworkInterface

import unnamed.NetworkFactory

class Network(context: Context) :
    NetworkInterface {

    // Android application Context
    val appContext: Context = context.applicationContext
    val networkFactory: NetworkFactory = NetworkFactory()
    /**
     * Stays null if the factory returns null or throws; every use below is null-safe, so requests
     * then go nowhere.
     */
    var networkClient: NetworkClient? = null

    init {
        // The NullPointerException thrown here is caught just below, so a missing client is only
        // logged and construction still succeeds.
        try {
            networkClient = networkFactory.createNetworkClient()
                ?: throw NullPointerException("Unable to instantiate a ${NetworkClient::class.java.simpleName}")
        } catch (e: Exception) {
            Log.wtf("NetworkBridge", e.message)
        }
    }

    /**
     * With DebugServer.url set to D, the URL "a b?c" becomes "D?url=a%20b%3Fc"; with it null or
     * empty, the URL is returned unchanged.
     */
    fun resolveUrl(url: String): String {
        return if (DebugServer.url.isNullOrEmpty()) {
            url
        } else {
            DebugServer.url + "?url=" + Uri.encode(url)
        }
    }

    @Throws(UnsupportedEncodingException::class)
    @JavascriptInterface
    override fun asyncHttpCall(
        method: String,
        url: String,
        body: String,
        headers: String,
        callbackId: Int
    ) {
        val resolvedUrl = resolveUrl(url)
        val connMgr = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connMgr.activeNetworkInfo
        // Without an active connected network, the method returns without sending anything or
        // reporting back to JavaScript.
        if (networkInfo == null || !networkInfo.isConnected) {
            return
        }
        val builder = networkFactory.createNetworkRequestBuilder()
        val networkRequest = buildNetworkRequest(builder, method, resolvedUrl, body, headers)
        // The timeout is set on the shared client before each call, not once in init.
        networkClient?.setTimeout(7000, TimeUnit.MILLISECONDS)
        networkClient?.newCall(networkRequest)
            ?.enqueue(object : NetworkCallback {
                // Failures are swallowed, so JavaScript gets no result from async calls.
                override fun onFailure(call: NetworkCall, e: Exception) {
                    //called in case of exception
                }

                override fun onResponse(
                    call: NetworkCall,
                    response: tv.teads.network.NetworkResponse
                ) {
                    //only release the body as we are implementing an async call
                    response.body().close()
                }
            })
    }

    @Suppress("CyclomaticComplexMethod")
    @Throws(UnsupportedEncodingException::class)
    fun buildNetworkRequest(
        builder: NetworkRequest.Builder,
        method: String,
        url: String,
        body: String,
        headers: String
    ): NetworkRequest {
        val type = object : TypeToken<Map<String, String>>() {}.type
        // Headers and body must each be a flat JSON object of string values.
        val heads: Map<String, String>? = Gson().fromJson(headers, type)

        val jsonBody = decodeBody(body)
        // The body is decoded before parsing; a null map means POST sends no form body.
        val param: Map<String, String>? = Gson().fromJson(jsonBody, type)
        builder.url(url)
        builder.headers(heads)

        val userAgent = System.getProperty("http.agent")
        // Set after the JavaScript headers, from the JVM's http.agent property.
        builder.header("user-agent", userAgent)
        when (method) {
            "POST" -> if (param != null) {
                builder.post(param)
            }
            "GET" -> {
                //nothing to do
            }
            "HEAD" -> builder.head()
            else -> Log.e("NetworkBridge", "Wrong network method")
        }
        return builder.build()
    }

    fun toBridgeResponse(response: tv.teads.network.NetworkResponse): NetworkResponse {
        return try {
            // The body is read fully before closing, because it cannot be read after close.
            val body = response.body().string()
            response.body().close()
            // A success puts the text in the body slot; any other status puts it in the error
            // slot, keeping the code and headers.
            if (response.isSuccessful()) {
                NetworkResponse(response.code(), body, null, response.headers())
            } else {
                NetworkResponse(response.code(), null, body, response.headers())
            }
        } catch (e: Exception) {
            // Any failure while reading becomes code 520 with the exception text and no headers.
            NetworkResponse(520, null, e.toString(), null)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    @Throws(UnsupportedEncodingException::class)
    @JavascriptInterface
    override fun syncHttpCall(
        method: String,
        url: String,
        body: String,
        headers: String,
        callbackId: Int
    ): String {
        val resolvedUrl = resolveUrl(url)
        val connMgr = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connMgr.activeNetworkInfo
        if (networkInfo == null || !networkInfo.isConnected) {
            return NetworkResponse.notConnected().toString()
        }
        val builder = networkFactory.createNetworkRequestBuilder()
        val networkRequest = buildNetworkRequest(builder, method, resolvedUrl, body, headers)
        networkClient?.setTimeout(7000, TimeUnit.MILLISECONDS)
        var response: tv.teads.network.NetworkResponse? = null
        val call = networkClient?.newCall(networkRequest)
        try {
            response = call?.execute()
        } catch (e: Exception) {
            // Read timeouts and refused connections are both reported as a timeout.
            if (e is SocketTimeoutException || e is ConnectException) {
                return NetworkResponse.timeout().toString()
            }
            return NetworkResponse(520, null, e.toString(), null).toString()
        }
        if (response == null) {
            // Reached when no client or call exists, so execute never ran.
            return NetworkResponse.noResponse().toString()
        } else {
            return toBridgeResponse(response).toString()
        }
    }
}
