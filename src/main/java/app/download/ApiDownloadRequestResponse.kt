/*
 * Holds a download result as a five-slot positional list in field order. Status travels as its
 * integer code, and every field may be null.
 */
package app.download

data class ApiDownloadRequestResponse (
    val downloadId : Long? = null,
    val status : DownloadResultStatus? = null,
    val iosPath : String? = null,
    val errorMessage : String? = null,
    val stackTrace : String? = null
) {
    companion object {
        fun fromList(list: List<Any?>): ApiDownloadRequestResponse {
            return ApiDownloadRequestResponse(
                downloadId = list [0].let { if (it is Int) it.toLong() else it as Long? },
                status = (list [1] as Int?)?.let {
                    DownloadResultStatus.ofCode(it)
                },
                iosPath = list [2] as String?,
                errorMessage = list [3] as String?,
                stackTrace = list [4] as String?
            )
        }
    }
    fun toList(): List<Any?> {
        return listOf(
            downloadId,
            status?.code,
            iosPath,
            errorMessage,
            stackTrace,
        )
    }
}
