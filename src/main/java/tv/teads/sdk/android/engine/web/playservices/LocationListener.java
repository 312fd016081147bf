package tv.teads.sdk.android.engine.web.playservices;

/**
 * Hears the outcome of a location request: a(true, "latitude,longitude") or a(false, reason).
 */
public interface LocationListener {
    void a(boolean success, String location);
}
