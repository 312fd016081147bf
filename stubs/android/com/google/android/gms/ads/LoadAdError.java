// Stand-in for the Google Mobile Ads SDK (19.x API, com.google.android.gms.ads; Maven Central serves
// play-services-ads only at 8.4.0, 19.0.1 and 25.5.0: 19.0.1 lacks the LoadAdError/nativead/admanager classes the banner
// library and adapters call, 25.5.0 the formats/doubleclick classes the ad adapters call): just the
// members the app's ad adapters call. It serves no ad: every load answers "no fill" to the ad listener.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "{ Code: " + code + ", Message: " + message + ", Domain: " + domain + " }";
    }
}
