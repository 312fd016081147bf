package app.download

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

private object DownloadStateApiCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            128.toByte() -> (readValue(buffer) as? List<Any?>)?.let { ApiDownloadState.fromList(it) }
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        if (value is ApiDownloadState) {
            stream.write(128)
            writeValue(stream, value.toList())
        } else {
            super.writeValue(stream, value)
        }
    }
}

/** Flutter API: the plug-in sends the download states and errors to the Dart side. */
class DownloadStateApi(private val binaryMessenger: BinaryMessenger) {
    companion object {
        val codec: MessageCodec<Any?> by lazy { DownloadStateApiCodec }
    }

    fun sendDownloadStates(states: List<ApiDownloadState>, callback: (Result<Unit>) -> Unit) {
        val channel = BasicMessageChannel<Any?>(
            binaryMessenger, "dev.flutter.pigeon.fennenex_downloader.DownloadStateApi.sendDownloadStates", codec
        )
        channel.send(listOf(states)) { callback(Result.success(Unit)) }
    }

    fun sendError(message: String, stackTrace: String, callback: (Result<Unit>) -> Unit) {
        val channel = BasicMessageChannel<Any?>(
            binaryMessenger, "dev.flutter.pigeon.fennenex_downloader.DownloadStateApi.sendError", codec
        )
        channel.send(listOf(message, stackTrace)) { callback(Result.success(Unit)) }
    }
}
