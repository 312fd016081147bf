package com.fennenex.utillibrary.IO;

/**
 * Outcomes of the app's HTTP requests that the screens show as errors.
 */
public final class HttpRequestManager {

    private HttpRequestManager() {
    }

    public enum ErrorCode {
        GENERAL,
        TIMEOUT,
        EMPTY,
        NOT_FOUND,
        NO_INTERNET,
        THIRD_PARTY_API_EXCEPTION
    }
}
