package dart.bridge

import app.download.DownloadJobInitApi
import app.download.DownloadRequestApi
import app.download.DownloadStateApi
import app.download2.CancelDownloadUseCase
import app.download2.ClearDownloadsTask
import app.download2.DownloadQueryJob
import app.download2.ProcessDownloads
import app.download2.StartDownload
import app.download2.StartMultipleDownloadsUseCase
import app.storage.AndroidDownloadStorage
import app.tag.TagWriter
import com.fennenex.fennenex_downloader.data.download.database.DownloaderDatabase
import core.Download
import io.flutter.embedding.engine.plugins.FlutterPlugin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import okhttp3.OkHttpClient
import repository.DownloadDbRepository
import repository.DownloadRepository
import storage.AvailableMemoryRepository

/**
 * The downloader plug-in: on attach it opens the downloader database, wires the download classes together and
 * sets up the channels of DownloadRequestApi and DownloadJobInitApi; the states go back through DownloadStateApi.
 */
class DownloaderPlugin : FlutterPlugin, DownloadJobInitApi {
    private var mainScope: CoroutineScope? = null
    private var ioScope: CoroutineScope? = null
    private var downloadQueryJob: DownloadQueryJob? = null
    private var downloadStateApi: DownloadStateApiImpl? = null
    private var clearDownloadsTask: ClearDownloadsTask? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val context = binding.applicationContext
        val mainScope = MainScope()
        val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val database = DownloaderDatabase.getInstance(context)
        val downloadRepository = DownloadRepository(OkHttpClient())
        val dbRepository = DownloadDbRepository(database.downloadDao())
        val storage = AndroidDownloadStorage(context)
        val downloadStateFlow = MutableSharedFlow<List<Download>?>()
        val errorFlow = MutableSharedFlow<Exception>()
        val queryJob = DownloadQueryJob(downloadRepository, ioScope, dbRepository, downloadStateFlow, errorFlow,
            ProcessDownloads(storage, TagWriter(), errorFlow, context))
        val startDownload = StartDownload(downloadRepository, dbRepository, storage, AvailableMemoryRepository(context),
            ioScope, queryJob)
        DownloadRequestApi.setUp(binding.binaryMessenger, DownloadRequestApiImpl(startDownload,
            StartMultipleDownloadsUseCase(startDownload), CancelDownloadUseCase(downloadRepository, ioScope), mainScope))
        DownloadJobInitApi.setUp(binding.binaryMessenger, this)
        downloadStateApi = DownloadStateApiImpl(DownloadStateApi(binding.binaryMessenger),
            downloadStateFlow.filterNotNull(), errorFlow, mainScope)
        clearDownloadsTask = ClearDownloadsTask(downloadRepository, dbRepository, ioScope, downloadStateFlow.filterNotNull())
        this.mainScope = mainScope
        this.ioScope = ioScope
        this.downloadQueryJob = queryJob
    }

    /** Resumes polling the downloads the database still holds, e.g. after the app restarted. */
    override fun initJob() {
        downloadQueryJob?.startJob()
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        DownloadRequestApi.setUp(binding.binaryMessenger, null)
        DownloadJobInitApi.setUp(binding.binaryMessenger, null)
        downloadStateApi?.cancelCollectionJobs()
        clearDownloadsTask?.cancel()
        downloadQueryJob?.stopJob()
        mainScope?.cancel()
        ioScope?.cancel()
    }
}
