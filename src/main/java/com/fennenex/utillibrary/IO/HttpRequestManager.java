package com.fennenex.utillibrary.IO;

/**
 * The helper library's HTTP request layer; what remains in use is how a request ended.
 */
public class HttpRequestManager {

    public enum ErrorCode {
        NO_ERROR,
        GENERAL,
        TIMEOUT,
        EMPTY,
        NOT_FOUND,
        NO_INTERNET,
        THIRD_PARTY_API_EXCEPTION
    }
}
