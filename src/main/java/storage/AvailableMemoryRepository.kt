package storage

import android.content.Context

/**
 * Free space, in bytes, on the volume that receives the downloads.
 */
class AvailableMemoryRepository(private val context: Context) {
    fun availableMemory(): Long = context.getExternalFilesDir(null)?.usableSpace ?: 0L
}
