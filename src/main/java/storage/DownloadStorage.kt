package storage

import core.CoreMediaType
import core.Download

/**
 * Where downloads are written while they run (pathFor) and where a finished one is saved (directoryFor).
 */
interface DownloadStorage {
    fun directoryFor(download: Download): String

    fun pathFor(
        mediaType: CoreMediaType?,
        fileNameSlugified: String,
        authorNameSlug: String,
        fileExtension: String,
        number: Int
    ): String
}
