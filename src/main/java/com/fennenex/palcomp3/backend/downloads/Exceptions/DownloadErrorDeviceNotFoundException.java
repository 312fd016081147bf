/*
 * Logs the given message by wrapping it in a DownloadErrorException and calling logException.
 */
package com.fennenex.palcomp3.Backend.Downloads.Exceptions;

import com.fennenex.palcomp3.interfaces.ProGuardSafe;

public class DownloadErrorDeviceNotFoundException implements ProGuardSafe {
    public void log(String message) {
        (new DownloadErrorException(message)).logException();
    }
}
