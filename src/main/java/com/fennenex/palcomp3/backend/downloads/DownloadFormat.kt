package com.fennenex.palcomp3.backend.downloads

/** File name endings of downloads: a song is written as a PART file and becomes an mp3 when done. */
enum class DownloadFormat(val extension: String) {
    PART(".part"),
    MP3(".mp3");

    fun isFromThisFormat(path: String): Boolean = path.endsWith(extension)

    /** The path with this format's ending replaced by ".mp3". */
    fun toMp3Format(path: String): String = path.removeSuffix(extension) + MP3.extension
}
