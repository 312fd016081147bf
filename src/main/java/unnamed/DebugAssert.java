package unnamed;

/**
 * Debug-time assertion of the older model classes: a failed check is logged as an error with
 * its stack (the app goes on, as a release build would).
 */
public final class DebugAssert {
    private DebugAssert() {
    }

    public static void check(boolean condition) {
        if (!condition) {
            ScreenLogger.logException(new AssertionError("DebugAssert.check failed"));
        }
    }
}
