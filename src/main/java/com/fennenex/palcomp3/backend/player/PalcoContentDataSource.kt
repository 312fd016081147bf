/*
 * Streams a song's bytes for ExoPlayer from a content uri, opening it through an asset file
 * descriptor. When that fails for the palcomp3 song type with the fallback flag on, it finds the
 * file through a MediaStore query instead. open sets uri, assetFd and stream, seeks with
 * skipAndComputeLength and returns bytesRemaining; read counts that value down, and close releases
 * both handles. The opened flag pairs each transferStarted from open with one transferEnded from
 * close.
 */
package com.fennenex.palcomp3.backend.player

import android.content.ContentUris
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener
import com.fennenex.palcomp3.backend.downloads.DownloadFormat
import unnamed.PlayerFlags
import java.io.EOFException
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

/** A [DataSource] for reading palcomp3 songs from content uris. */
class PalcoContentDataSource(context: Context, private val transferListener: TransferListener?) : BaseDataSource(false) {

    /** Wraps an [IOException] raised while opening, reading or closing the content. */
    class ContentDataSourceException(cause: IOException) : IOException(cause)

    private val resolver = context.contentResolver
    private var uri: Uri? = null
    private var assetFd: AssetFileDescriptor? = null
    private var stream: FileInputStream? = null
    /**
     * Bytes still to deliver, or C.LENGTH_UNSET when no length could be found; read treats 0 as
     * end of input.
     */
    private var bytesRemaining: Long = 0
    private var opened = false

    override fun getUri(): Uri? = uri

    override fun open(dataSpec: DataSpec): Long {
        try {
            this.uri = dataSpec.uri

            // open the file using the provided uri
            assetFd = resolver.openAssetFileDescriptor(uri!!, "r")
                    ?: throw FileNotFoundException("Could not open file descriptor for: $uri")
            stream = FileInputStream(assetFd!!.fileDescriptor)

            // skip to the part the player asked
            skipAndComputeLength(dataSpec)

        } catch (e: IOException) {
            // Any IOException in the fallback, including the bare ones thrown here to reject it,
            // leaves open wrapped in a ContentDataSourceException.
            try {
                // only palcomp3 songs may fall back to the MediaStore
                val type = resolver.getType(dataSpec.uri)
                if (type != "application/x-palcomp3-song") {
                    throw IOException()
                }

                if (!PlayerFlags.mediaStoreFallbackEnabled) {
                    throw IOException()
                }

                // projection
                val mediaStoreProjection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    arrayOf(MediaStore.Audio.Media._ID)
                else
                    arrayOf(MediaStore.Audio.Media.DATA)

                // query for the song
                var streamOpened = false
                var cursor: Cursor? = null
                // A SecurityException from the query is swallowed. The cursor then stays null,
                // streamOpened stays false and open fails below.
                try {
                    cursor = resolver.query(dataSpec.uri, mediaStoreProjection, null, null, null)
                } catch (e: SecurityException) {}

                // using the result uri to open the stream
                try {
                cursor?.run {
                    if (moveToFirst()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // on Android 10 or later, build the uri from the MediaStore id

                            val mediaStoreId = getColumnIndex(MediaStore.Audio.Media._ID)
                            // The id column from the projection gives a uri under the external
                            // audio collection; for example, id 42 gives that collection's uri
                            // ending in /42.
                            val contentUri = ContentUris.withAppendedId(
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                getLong(mediaStoreId)
                            )

                            uri = contentUri
                            assetFd = resolver.openAssetFileDescriptor(contentUri, "r")
                                    ?: throw FileNotFoundException("Could not open file descriptor for: $contentUri")
                            stream = FileInputStream(assetFd!!.fileDescriptor)
                            skipAndComputeLength(dataSpec)
                            streamOpened = true
                        } else {
                            // on Android 9 or earlier, turn the partial download path into its mp3 path

                            val path = getString(getColumnIndex(MediaStore.Audio.Media.DATA))
                            val downloadFormatPart = DownloadFormat.PART
                            // Only a path in the partial download format is accepted; toMp3Format
                            // gives the path that the stream then reads.
                            if (!downloadFormatPart.isFromThisFormat(path)) {
                                throw IOException()
                            }

                            val correctPath = downloadFormatPart.toMp3Format(path)
                            uri = Uri.parse(correctPath)
                            stream = FileInputStream(correctPath)
                            skipAndComputeLength(dataSpec)
                            streamOpened = true
                        }
                    }

                    // Inside run the cursor is the nearest receiver, so this closes the cursor,
                    // not the data source.
                    close()
                }
                } finally {
                    cursor?.close()
                }

                if (!streamOpened) {
                    throw IOException()
                }

            } catch (e: IOException) {
                throw ContentDataSourceException(e)
            }
        }

        // Reached only after one of the two paths has set stream and bytesRemaining; the returned
        // length may be C.LENGTH_UNSET.
        opened = true

        transferStarted(dataSpec)

        return bytesRemaining
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        if (readLength == 0) {
            return 0
        }

        if (bytesRemaining == 0L) {
            return -1
        }

        return try {
            // compute what's left
            var bytesRead: Int
            // Never asks for more than remains: with 100 bytes left and a readLength of 4096 it
            // reads 100. An unknown length passes readLength through.
            val bytesToRead = if (bytesRemaining == C.LENGTH_UNSET.toLong()) readLength else minOf(bytesRemaining, readLength.toLong()).toInt()

            // read remaining bytes
            bytesRead = stream!!.read(buffer, offset, bytesToRead)

            // A null from this when means the stream hit EOF. The elvis below then fails if bytes
            // were still promised, and otherwise reports end of input.
            when {
                // EOF
                bytesRead == -1 -> null

                // length known: track the remaining bytes
                bytesRemaining != C.LENGTH_UNSET.toLong() -> {
                    bytesRemaining -= bytesRead.toLong()
                    bytesTransferred(bytesRead)
                    bytesRead
                }

                else -> {
                    bytesTransferred(bytesRead)
                    bytesRead
                }
            }

        } catch (e: IOException) {
            throw ContentDataSourceException(e)
        } ?: when {
            bytesRemaining != C.LENGTH_UNSET.toLong() -> throw ContentDataSourceException(EOFException())
            else -> C.RESULT_END_OF_INPUT
        }
    }

    /**
     * The nested finally blocks clear stream and assetFd and fire transferEnded once, even when
     * closing the stream throws first.
     */
    override fun close() {
        uri = null

        val currentStream = stream ?: return

        try {
            currentStream.close()
        } catch (e: IOException) {
            throw ContentDataSourceException(e)
        } finally {
            stream = null

            try {
                assetFd?.close()
            } catch (e: IOException) {
                throw ContentDataSourceException(e)
            } finally {
                assetFd = null

                if (opened) {
                    opened =  false
                    transferEnded()
                }
            }
        }
    }

    /**
     * Skips to the position defined in [dataSpec] and, if the specified length does not exists, calculates
     * the correct value.
     *
     * @param dataSpec The [DataSpec] with the parameters that need to be treated.
     */
    private fun skipAndComputeLength(dataSpec: DataSpec) {
        var skipped: Long = 0

        val offset = assetFd?.startOffset ?: 0L

        // The stream is positioned at the file's start while the content begins at the
        // descriptor's start offset, so the offset is added and then removed. Offset 1000 and
        // position 500 skip 1500 bytes and leave skipped at 500; a shorter skip means the position
        // lies past the end.
        skipped = stream!!.skip(dataSpec.position + offset) - offset
        if (skipped != dataSpec.position) {
            throw EOFException()
        }

        bytesRemaining = if (dataSpec.length != C.LENGTH_UNSET.toLong()) {
            dataSpec.length
        } else {
            // AssetFileDescriptor reports an unknown length as -1, the same value as
            // C.LENGTH_UNSET. With a known length of 5000 and 500 bytes skipped, 4500 remain.
            val assetLength = assetFd?.length ?: C.LENGTH_UNSET.toLong()

            if (assetLength == C.LENGTH_UNSET.toLong()) {
                val channel = stream!!.channel
                val channelSize = channel.size()

                // A channel of size 0 gives no usable length, so the length stays unset. Otherwise
                // the remainder is counted from the channel's current position.
                if (channelSize == 0L) {
                    C.LENGTH_UNSET.toLong()
                } else {
                    channelSize - channel.position()
                }
            } else {
                assetLength - skipped
            }
        }
    }
}
