package core

data class DownloadResult(
    val downloadId: Long?,
    val error: DownloadError,
    val errorMessage: String? = null,
    val stackTrace: String? = null
)
