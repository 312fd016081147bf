/*
 * Snapshot of one download's progress, passed as a ten-slot list whose indexes fromList and toList
 * share. Playable type and status travel as integer codes and are looked up with ofCode.
 */
package app.download

data class ApiDownloadState(
    val id: String,
    val progress: Long,
    val palcoId: Long,
    val apiPlayableType: ApiPlayableType?,
    val downloadStatus: DownloadStatus?,
    val errorMessage: String?,
    val stacktrace: String?,
    val downloadManagerError: String?,
    val mediaSlug: String?,
    val authorSlug: String?,
) {
    companion object {
        fun fromList(list: List<Any?>): ApiDownloadState {
            return ApiDownloadState(
                id = list[0] as String,
                progress = list[1].let { if (it is Int) it.toLong() else it as Long },
                palcoId = list[2].let { if (it is Int) it.toLong() else it as Long },
                apiPlayableType = (list[3] as Int?)?.let { ApiPlayableType.ofCode(it) },
                downloadStatus = (list[4] as Int?)?.let { DownloadStatus.ofCode(it) },
                errorMessage = list[5] as String?,
                stacktrace = list[6] as String?,
                downloadManagerError = list[7] as String?,
                mediaSlug = list[8] as String?,
                authorSlug = list[9] as String?,
            )
        }
    }

    fun toList(): List<Any?> {
        return listOf(
            id,
            progress,
            palcoId,
            apiPlayableType?.code,
            downloadStatus?.code,
            errorMessage,
            stacktrace,
            downloadManagerError,
            mediaSlug,
            authorSlug
        )
    }
}
