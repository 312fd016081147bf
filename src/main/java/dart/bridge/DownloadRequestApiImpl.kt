/*
 * Turns download requests arriving from the Dart side into core download requests and hands them
 * to either the single or the batch start use case, inside coroutines on the given scope. Each
 * method then reports back through the callback it receives. Both request paths build
 * CoreDownloadRequest from the same API fields and default a missing playable type to SONG. Both
 * translate the core DownloadError into the API status through mapStartResult. Every callback here
 * is given a success Result, so failures travel inside the response as a status and, for single
 * downloads, an error message and stack trace.
 */
package dart.bridge

import app.download.ApiDownloadRequest
import app.download.ApiDownloadRequestResponse
import app.download.ApiPlayableType
import app.download.DownloadRequestApi
import app.download.DownloadResultStatus
import app.download2.CancelDownloadUseCase
import app.download2.StartDownload
import app.download2.StartMultipleDownloadsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import core.CoreDownloadRequest
import core.CoreMediaType
import core.DownloadError

class DownloadRequestApiImpl(
    private val startDownload: StartDownload,
    private val startMultipleDownloads: StartMultipleDownloadsUseCase,
    private val cancelDownload: CancelDownloadUseCase,
    private val mainScope: CoroutineScope
) : DownloadRequestApi {

    /**
     * Reports success as soon as cancel returns, without waiting for or checking any outcome of
     * the cancellation.
     */
    override fun cancelDownload(downloadId: Long, callback: (Result<Unit>) -> Unit) {
        cancelDownload.cancel(downloadId)
        callback(Result.success(Unit))
    }
    override fun receiveMultipleDownloadRequest(
        requests: List<ApiDownloadRequest>,
        callback: (Result<List<ApiDownloadRequestResponse>>) -> Unit
    ) {
        // Launched on mainScope so the method returns at once; the callback fires later, from
        // inside the batch use case's completion lambda.
        mainScope.launch {
            // A missing playable type defaults to SONG.
            val coreRequests = requests.mapIndexed { index, apiRequest ->
                CoreDownloadRequest(
                    downloadUrl = apiRequest.url,
                    mediaType = CoreMediaType.fromApiPlayableType(apiRequest.apiPlayableType ?: ApiPlayableType.SONG),
                    fileSize = apiRequest.sizeInBytes,
                    palcoId = apiRequest.palcoId,
                    mediaTitle =  apiRequest.title,
                    authorName = apiRequest.authorName,
                    composerName = apiRequest.composerName,
                    albumName = apiRequest.albumName,
                    extension = apiRequest.fileExtension,
                    titleAndAlbumArtHash = apiRequest.titleSlug,
                    authorPictureHash = apiRequest.authorNameSlug,
                    coverImagePath = apiRequest.albumImagePath,
                    downloadNr = index + 1,
                    totalDownloads = requests.size
                )
            }

            startMultipleDownloads.startDownloads(
                downloadRequests = coreRequests
            ) { results ->
                val responses = results.map { (_, result) ->
                    ApiDownloadRequestResponse(
                        downloadId = result.downloadId ?: -1L,
                        status = mapStartResult(result.error),
                    )
                }
                callback(Result.success(responses))
            }
        }
    }

    override fun receiveDownloadRequest(
        request: ApiDownloadRequest,
        callback: (Result<ApiDownloadRequestResponse>) -> Unit
    ) {
        mainScope.launch {
            // Built like the batch entries but without downloadNr or totalDownloads, so those take
            // the defaults CoreDownloadRequest declares.
            val coreRequest = CoreDownloadRequest(
                downloadUrl = request.url,
                mediaType = CoreMediaType.fromApiPlayableType(request.apiPlayableType ?: ApiPlayableType.SONG),
                fileSize = request.sizeInBytes,
                palcoId = request.palcoId,
                mediaTitle =  request.title,
                authorName = request.authorName,
                composerName = request.composerName,
                albumName = request.albumName,
                extension = request.fileExtension,
                titleAndAlbumArtHash = request.titleSlug,
                authorPictureHash = request.authorNameSlug,
                coverImagePath = request.albumImagePath
            )

            startDownload.call(
                downloadRequest = coreRequest
            ) { result ->
                callback(Result.success(
                    ApiDownloadRequestResponse(
                        downloadId = result.downloadId ?: -1L,
                        status = mapStartResult(result.error),
                        errorMessage = result.errorMessage,
                        stackTrace = result.stackTrace
                    )
                ))
            }
        }
    }

    /**
     * Written as a when expression with no else, so every DownloadError case must have a branch; a
     * new case stops compilation until a status is chosen here.
     */
    private fun mapStartResult(result: DownloadError): DownloadResultStatus =
        when (result) {
            DownloadError.NO_SPACE_IN_DISK -> DownloadResultStatus.NOSPACEINDISK
            DownloadError.SUCCESS -> DownloadResultStatus.SUCCESS
            DownloadError.PLUGIN_ERROR -> DownloadResultStatus.PLUGINERROR
            DownloadError.PERMISSION_NOT_GRANTED -> DownloadResultStatus.PERMISSIONNOTGRANTED
        }
}
