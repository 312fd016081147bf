/*
 * Checked exception that carries a download error message and an optional cause; its four
 * constructors pass these straight to Exception.
 */
package com.fennenex.palcomp3.Backend.Downloads.Exceptions;

import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import unnamed.ScreenLogger;

public class DownloadErrorException extends Exception implements ProGuardSafe {
    public DownloadErrorException() {
    }

    public DownloadErrorException(String detailMessage) {
        super(detailMessage);
    }

    public DownloadErrorException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DownloadErrorException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Protected, so the wrapper classes in this package can log through it; it hands this
     * exception to ScreenLogger.
     */
    protected void logException() {
        ScreenLogger.logException(this);
    }
}
