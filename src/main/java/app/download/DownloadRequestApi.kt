package app.download

import android.util.Log
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** The reply a host method sends when it throws: [code, message, details]. */
fun wrapError(exception: Throwable): List<Any?> {
    return listOf(
        exception.javaClass.simpleName,
        exception.toString(),
        "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
    )
}

private object DownloadRequestApiCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            128.toByte() -> (readValue(buffer) as? List<Any?>)?.let { ApiDownloadRequest.fromList(it) }
            129.toByte() -> (readValue(buffer) as? List<Any?>)?.let { ApiDownloadRequestResponse.fromList(it) }
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is ApiDownloadRequest -> {
                stream.write(128)
                writeValue(stream, value.toList())
            }
            is ApiDownloadRequestResponse -> {
                stream.write(129)
                writeValue(stream, value.toList())
            }
            else -> super.writeValue(stream, value)
        }
    }
}

/** Host API the Dart side calls to start and cancel downloads. */
interface DownloadRequestApi {
    fun receiveDownloadRequest(request: ApiDownloadRequest, callback: (Result<ApiDownloadRequestResponse>) -> Unit)
    fun receiveMultipleDownloadRequest(
        requests: List<ApiDownloadRequest>,
        callback: (Result<List<ApiDownloadRequestResponse>>) -> Unit
    )
    fun cancelDownload(downloadId: Long, callback: (Result<Unit>) -> Unit)

    companion object {
        val codec: MessageCodec<Any?> by lazy { DownloadRequestApiCodec }

        /** Sets up the handlers of the three channels; a null api unregisters them. */
        @Suppress("UNCHECKED_CAST")
        fun setUp(binaryMessenger: BinaryMessenger, api: DownloadRequestApi?) {
            run {
                val channel = BasicMessageChannel<Any?>(
                    binaryMessenger, "dev.flutter.pigeon.fennenex_downloader.DownloadRequestApi.receiveDownloadRequest", codec
                )
                channel.setMessageHandler(if (api != null) {
                    BasicMessageChannel.MessageHandler { message, reply ->
                        val request = (message as List<Any?>)[0] as ApiDownloadRequest
                        api.receiveDownloadRequest(request) { result ->
                            val error = result.exceptionOrNull()
                            reply.reply(if (error != null) wrapError(error) else listOf(result.getOrNull()))
                        }
                    }
                } else null)
            }
            run {
                val channel = BasicMessageChannel<Any?>(
                    binaryMessenger, "dev.flutter.pigeon.fennenex_downloader.DownloadRequestApi.receiveMultipleDownloadRequest", codec
                )
                channel.setMessageHandler(if (api != null) {
                    BasicMessageChannel.MessageHandler { message, reply ->
                        val requests = (message as List<Any?>)[0] as List<ApiDownloadRequest>
                        api.receiveMultipleDownloadRequest(requests) { result ->
                            val error = result.exceptionOrNull()
                            reply.reply(if (error != null) wrapError(error) else listOf(result.getOrNull()))
                        }
                    }
                } else null)
            }
            run {
                val channel = BasicMessageChannel<Any?>(
                    binaryMessenger, "dev.flutter.pigeon.fennenex_downloader.DownloadRequestApi.cancelDownload", codec
                )
                channel.setMessageHandler(if (api != null) {
                    BasicMessageChannel.MessageHandler { message, reply ->
                        val downloadId = (message as List<Any?>)[0].let { if (it is Int) it.toLong() else it as Long }
                        api.cancelDownload(downloadId) { result ->
                            val error = result.exceptionOrNull()
                            reply.reply(if (error != null) wrapError(error) else listOf(null))
                        }
                    }
                } else null)
            }
        }
    }
}
