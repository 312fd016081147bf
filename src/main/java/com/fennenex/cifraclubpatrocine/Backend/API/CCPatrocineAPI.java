package com.fennenex.cifraclubpatrocine.Backend.API;

import android.net.Uri;

import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Interceptor;

import unnamed.AuthSession;
import unnamed.Base64Util;
import unnamed.HashUtil;
import unnamed.PatrocineStatus;
import unnamed.clb;
import unnamed.dyb;
import unnamed.elb;
import unnamed.ewb;
import unnamed.glb;
import unnamed.hlb;
import unnamed.hyb;
import unnamed.qxb;
import unnamed.uwb;
import unnamed.vxb;
import unnamed.zwb;

/**
 * Builds API clients whose requests all carry a signed Authorization header and the matching
 * x-expires value.
 */
public class CCPatrocineAPI {
    // Hashes secret + request path + expiry and encodes it as URL-safe Base64 without padding.
    public static String signRequest(final String expires, String url) {
        String path = getPathFromUrl(url);
        String toHash = "YOUR_SIGNING_SECRET" + path + expires;
        return Base64Util.encode(HashUtil.hash(toHash)).replace('+', '-').replace('/', '_').replace("=", "");
    }

    public static String getPathFromUrl(String url) {
        Uri uri = Uri.parse(url);
        int ini = (uri.getScheme() + "://").length();
        int start = url.indexOf("/", ini);
        return url.substring(start);
    }

    public static Api createApi(final String apiModule) {
        clb.a client = new clb.a();
        client.a(new Interceptor() {
            @Override
            public glb intercept(Interceptor.Chain chain) throws IOException {
                elb request = chain.request();
                // This same string goes into the signature and the x-expires header, so both must
                // be built from it.
                String expires = Long.toString(System.currentTimeMillis() + 60L);
                // The signature always covers the base URL plus apiModule, not the URL of the
                // request being sent.
                String signature = CCPatrocineAPI.signRequest(expires, "https://api.sponsor-service.example/v3/" + apiModule);
                elb.a builder = null;

                // Both branches add the same signed headers; only a session with authorization
                // also sends X-Authorization.
                if (AuthSession.current.hasAuthorization()) {
                    builder = request.i();
                    builder.i("Authorization", String.format("%s %s", "ExampleVendor", signature));
                    builder.i("x-expires", expires);
                    builder.i("Content-Type", "application/json");
                    builder.i("X-Authorization", AuthSession.current.getAuthorization());
                    builder.k(request.h(), request.a());
                } else {
                    builder = request.i();
                    builder.i("Authorization", String.format("%s %s", "ExampleVendor", signature));
                    builder.i("x-expires", expires);
                    builder.i("Content-Type", "application/json");
                    builder.k(request.h(), request.a());
                }
                return chain.proceed(builder.b());
            }
        });

        uwb.b apiAdapter = new uwb.b();
        apiAdapter.b("https://api.sponsor-service.example/v3/");
        apiAdapter.a(zwb.f());
        apiAdapter.f(client.d());

        return apiAdapter.d().b(Api.class);
    }

    public interface Api {
        @vxb("{url}")
        ewb<PatrocineStatus> getPatrocineValidate(@hyb(value = "url", encoded = true) String url);

        @vxb("{url}")
        ewb<hlb> getPatrocineYoutubeValidate(@hyb(value = "url", encoded = true) String url);

        @dyb("{url}")
        ewb<hlb> postPatrocineValidate(@hyb(value = "url", encoded = true) String url, @qxb JsonObject object);
    }
}
