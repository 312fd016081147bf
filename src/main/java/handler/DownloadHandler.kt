package handler

import core.Download

/**
 * Post-processing of a finished download file (its tags).
 */
interface DownloadHandler {
    fun writeTags(download: Download)
}
