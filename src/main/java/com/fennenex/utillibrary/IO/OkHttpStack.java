package com.fennenex.utillibrary.IO;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley's network layer on OkHttp: each Volley request is sent with its method, headers, body and
 * timeout through one shared OkHttpClient.
 */
public class OkHttpStack extends BaseHttpStack {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        OkHttpClient client = CLIENT.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        builder.method(methodName(request), body(request));

        Response response = client.newCall(builder.build()).execute();
        List<Header> headers = new ArrayList<>();
        for (int i = 0, n = response.headers().size(); i < n; i++) {
            headers.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return new HttpResponse(response.code(), headers);
        }
        return new HttpResponse(response.code(), headers, (int) responseBody.contentLength(), responseBody.byteStream());
    }

    private static String methodName(Request<?> request) {
        switch (request.getMethod()) {
            case Request.Method.POST: return "POST";
            case Request.Method.PUT: return "PUT";
            case Request.Method.DELETE: return "DELETE";
            case Request.Method.HEAD: return "HEAD";
            case Request.Method.OPTIONS: return "OPTIONS";
            case Request.Method.TRACE: return "TRACE";
            case Request.Method.PATCH: return "PATCH";
            default: return "GET";
        }
    }

    /** OkHttp wants a body for POST, PUT and PATCH, even an empty one, and none for the others. */
    private static RequestBody body(Request<?> request) throws AuthFailureError {
        byte[] content = request.getBody();
        int method = request.getMethod();
        boolean needsBody = method == Request.Method.POST || method == Request.Method.PUT
                || method == Request.Method.PATCH;
        if (content == null) {
            return needsBody ? RequestBody.create(new byte[0], null) : null;
        }
        return RequestBody.create(content, MediaType.parse(request.getBodyContentType()));
    }
}
