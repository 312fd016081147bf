package com.fennenex.palcomp3.backend.network;

/**
 * Why a request to the app's API gave no usable answer: the device is offline (or the host is not
 * reachable), the server answered with an error status, the answer was empty, or the call was
 * cancelled by the caller.
 */
public enum NetworkError {
    NO_CONNECTION,
    SERVER_ERROR,
    EMPTY_RESPONSE,
    CANCELED
}
