package dart.bridge

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import app.download.ApiDownloadRequest
import app.download.ApiDownloadRequestResponse
import app.download.ApiDownloadState
import app.download.ApiPlayableType
import app.download.DownloadRequestApi
import app.download.DownloadResultStatus
import app.download.DownloadStateApi
import app.download.DownloadStatus
import com.fennenex.fennenex_downloader.data.download.database.DownloaderDatabase
import com.fennenex.fennenex_downloader.data.download.tables.DownloadDb
import com.sun.net.httpserver.HttpServer
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The host's part, as a Flutter engine does it: it attaches the downloader plug-in to a messenger, sends a
 * download request over the plug-in's channel and reads the download states the plug-in sends back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloaderPluginTest {

    /** Carries each message to the handler set up for its channel, on either side (the engine's part). */
    class HostMessenger : BinaryMessenger {
        private val handlers = ConcurrentHashMap<String, BinaryMessenger.BinaryMessageHandler>()

        override fun send(channel: String, message: ByteBuffer?) = send(channel, message, null)

        override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
            val handler = handlers[channel] ?: return callback?.reply(null) ?: Unit
            handler.onMessage(message?.flip()) { reply -> callback?.reply(reply?.flip()) }
        }

        override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
            if (handler == null) handlers.remove(channel) else handlers[channel] = handler
        }
    }

    @Test
    fun downloadRequestOverTheChannelIsDownloadedTaggedAndSaved() {
        val song = mp3Frames()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/song.mp3") { exchange ->
                exchange.sendResponseHeaders(200, song.size.toLong())
                exchange.responseBody.use { it.write(song) }
            }
            start()
        }
        val app = RuntimeEnvironment.getApplication()
        val saved = ByteArrayOutputStream()
        shadowOf(app.contentResolver).registerOutputStream(
            Uri.parse(MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY).toString() + "/1"), saved)
        val rows = CopyOnWriteArrayList<List<DownloadDb>>()
        val watcher = CoroutineScope(Dispatchers.IO)
        watcher.launch { DownloaderDatabase.getInstance(app).downloadDao().observeDownloads().collect { rows += it } }

        // The Dart side: a handler for the states, then the request.
        val messenger = HostMessenger()
        val states = CopyOnWriteArrayList<ApiDownloadState>()
        BasicMessageChannel(messenger, "dev.flutter.pigeon.fennenex_downloader.DownloadStateApi.sendDownloadStates",
            DownloadStateApi.codec).setMessageHandler { message, reply ->
            @Suppress("UNCHECKED_CAST")
            states += (message as List<*>)[0] as List<ApiDownloadState>
            reply.reply(null)
        }
        val plugin = DownloaderPlugin()
        plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(app, messenger))
        var response: ApiDownloadRequestResponse? = null
        BasicMessageChannel(messenger, "dev.flutter.pigeon.fennenex_downloader.DownloadRequestApi.receiveDownloadRequest",
            DownloadRequestApi.codec).send(listOf(ApiDownloadRequest(
                url = "http://127.0.0.1:${server.address.port}/song.mp3", apiPlayableType = ApiPlayableType.SONG,
                sizeInBytes = song.size.toLong(), palcoId = 42, title = "Minha Canção", authorName = "Banda Teste",
                composerName = "Compositor", albumName = "Ao Vivo", fileExtension = ".mp3", titleSlug = "minha-cancao",
                authorNameSlug = "banda-teste", albumImagePath = null))) { reply ->
            response = (reply as List<*>)[0] as ApiDownloadRequestResponse
        }
        val deadline = System.currentTimeMillis() + 20_000
        while (states.none { it.downloadStatus == DownloadStatus.COMPLETED } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        plugin.onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding(app, messenger))
        server.stop(0)

        // The reply and the states the Dart side read.
        assertEquals(DownloadResultStatus.SUCCESS, response?.status)
        val completed = states.last()
        assertEquals(DownloadStatus.COMPLETED, completed.downloadStatus)
        assertEquals(response?.downloadId.toString(), completed.id)
        assertEquals(42L, completed.palcoId)
        assertEquals("minha-cancao", completed.mediaSlug)
        // The row was kept while the download ran, and cleared once it completed.
        assertTrue(rows.flatten().any { it.downloadId == response?.downloadId && it.path.endsWith("banda-teste/1-minha-cancao.mp3") })
        assertEquals(emptyList<DownloadDb>(), runBlocking { DownloaderDatabase.getInstance(app).downloadDao().observeDownloads().first() })
        watcher.cancel()
        // Saved to the media store under Music/Audio Shelf/<author>, tagged.
        val insert = shadowOf(app.contentResolver).insertStatements.last().contentValues
        assertEquals("Music/Audio Shelf/banda-teste", insert.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals("1-Minha Canção.mp3", insert.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        val copy = File.createTempFile("saved", ".mp3").apply { writeBytes(saved.toByteArray()) }
        val tag = AudioFileIO.read(copy).tag
        assertEquals("Minha Canção", tag.getFirst(FieldKey.TITLE))
        assertEquals("Banda Teste", tag.getFirst(FieldKey.ARTIST))
        assertEquals("Ao Vivo", tag.getFirst(FieldKey.ALBUM))
        assertTrue(String(saved.toByteArray(), Charsets.ISO_8859_1).contains("PALCOMP3_SONG_ID"))
    }

    /** A short silent MP3: 40 frames of MPEG-1 layer III, 128 kbit/s, 44.1 kHz. */
    private fun mp3Frames(): ByteArray {
        val frame = ByteArray(417).apply { this[0] = 0xFF.toByte(); this[1] = 0xFB.toByte(); this[2] = 0x90.toByte(); this[3] = 0x64 }
        return ByteArray(417 * 40) { frame[it % 417] }
    }
}
