package dart.bridge

import android.app.Application
import android.os.Environment
import android.os.Looper
import app.download.ApiDownloadRequest
import app.download.ApiDownloadRequestResponse
import app.download.ApiPlayableType
import app.download.DownloadRequestApi
import com.fennenex.fennenex_downloader.data.download.database.DownloaderDatabase
import com.sun.net.httpserver.HttpServer
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArraySet

/** Two downloads with the same title, asked for together over the plug-in's channel, each get their own file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloaderSameTitleTest {

    @Test
    fun sameTitledDownloadsGetTheirOwnFiles() {
        val songs = listOf(ByteArray(3000) { 1 }, ByteArray(5000) { 2 })
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            songs.forEachIndexed { i, song ->
                createContext("/$i.mp3") { exchange ->
                    exchange.sendResponseHeaders(200, song.size.toLong())
                    exchange.responseBody.use { it.write(song) }
                }
            }
            start()
        }
        val app = RuntimeEnvironment.getApplication()
        val paths = CopyOnWriteArraySet<String>()
        val watcher = CoroutineScope(Dispatchers.IO)
        watcher.launch { DownloaderDatabase.getInstance(app).downloadDao().observeDownloads().collect { rows -> rows.forEach { paths += it.path } } }

        val messenger = DownloaderPluginTest.HostMessenger()
        val plugin = DownloaderPlugin()
        plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(app, messenger))
        var responses: List<*>? = null
        val requests = songs.indices.map { i ->
            ApiDownloadRequest(url = "http://127.0.0.1:${server.address.port}/$i.mp3", apiPlayableType = ApiPlayableType.SONG,
                sizeInBytes = songs[i].size.toLong(), palcoId = 40L + i, title = "Minha Canção", authorName = "Banda Teste",
                composerName = null, albumName = null, fileExtension = ".mp3", titleSlug = "minha-cancao",
                authorNameSlug = "banda-teste", albumImagePath = null)
        }
        BasicMessageChannel(messenger, "dev.flutter.pigeon.fennenex_downloader.DownloadRequestApi.receiveMultipleDownloadRequest",
            DownloadRequestApi.codec).send(listOf(requests)) { reply -> responses = (reply as List<*>)[0] as List<*> }
        val files = (1..2).map { File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "banda-teste/$it-minha-cancao.mp3") }
        val deadline = System.currentTimeMillis() + 20_000
        while ((responses == null || files.map { it.length() } != songs.map { it.size.toLong() }) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        plugin.onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding(app, messenger))
        watcher.cancel()
        server.stop(0)

        assertEquals(2, responses?.filterIsInstance<ApiDownloadRequestResponse>()?.map { it.downloadId }?.distinct()?.size)
        assertEquals(files.map { it.path }.toSet(), paths)
        assertEquals(songs.map { it.toList() }, files.map { it.readBytes().toList() })
    }
}
