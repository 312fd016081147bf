package unnamed;

import java.util.Map;

import tv.teads.sdk.android.AdSettings;

/**
 * Server and local extras of the Teads adapters: the placement id, and the ad settings of a request.
 */
public class TeadsHelper {
    public static final String PLACEMENT_ID_KEY = "PID";

    /** Whether the server extras hold a numeric placement id. */
    public static boolean hasPlacementId(Map<String, String> serverExtras) {
        if (serverExtras == null || !serverExtras.containsKey(PLACEMENT_ID_KEY)) {
            return false;
        }
        try {
            Integer.parseInt(serverExtras.get(PLACEMENT_ID_KEY));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The settings of a request: the ones the other Teads adapters use (local extras may be null). */
    public static AdSettings buildAdSettings(Map<String, Object> localExtras) {
        AdSettings.Builder builder = new AdSettings.Builder();
        builder.f();
        builder.t();
        return builder.c();
    }
}
