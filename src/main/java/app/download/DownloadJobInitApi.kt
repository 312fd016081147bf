/*
 * Registers a handler on a fixed message channel so that a message from the other side calls
 * initJob on the given implementation. The reply is a one-element list holding null on success, or
 * the result of wrapError when initJob throws.
 */
package app.download

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

interface DownloadJobInitApi {
    fun initJob()
    companion object {
        private object CodecProvider : Function0<StandardMessageCodec> {
            override fun invoke(): StandardMessageCodec {
                return StandardMessageCodec()
            }
        }

        // A single StandardMessageCodec is built on first use and shared by every channel that
        // setUp creates.
        val codec: MessageCodec<Any?> by lazy { CodecProvider() }

        fun setUp(
            binaryMessenger: BinaryMessenger,
            api: DownloadJobInitApi?
        ) {
            run {
                val channel = BasicMessageChannel<Any?>(
                    binaryMessenger,
                    "dev.flutter.pigeon.fennenex_downloader.DownloadJobInitApi.initJob",
                    codec
                )
                // Passing a null api removes any handler from this channel.
                channel.setMessageHandler(
                    if (api != null) {
                        BasicMessageChannel.MessageHandler { _, reply ->
                            val wrapped: List<Any?> = try {
                                api.initJob()
                                listOf(null)
                            } catch (exception: Throwable) {
                                wrapError(exception)
                            }
                            reply.reply(wrapped)
                        }
                    } else {
                        null
                    }
                )
            }
        }
    }
}
