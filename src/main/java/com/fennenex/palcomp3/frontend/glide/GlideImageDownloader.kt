package com.fennenex.palcomp3.frontend.glide

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.Glide
import java.io.File

/**
 * Keeps an image for offline use: fetches [url] through Glide and copies it to the app's files,
 * one folder per [GlideImageCategory], named after the owner's id. Blocks the calling thread.
 */
class GlideImageDownloader {

    enum class GlideImageCategory {
        PALCO_ARTIST_COVERS, PALCO_ARTIST_LOGOS, PALCO_ARTIST_LARGE_HIGHLIGHTS, PALCO_PODCAST_COVERS, LETRAS_ARTIST_COVERS, LETRAS_ARTIST_LOGOS, STORIES_SHARING
    }

    interface GlideDownloadListener {
        fun onSuccess(fileUri: String, fileSize: Long)
        fun onFailure()
    }

    fun download(context: Context, category: GlideImageCategory, url: String?, id: Long, listener: GlideDownloadListener) {
        if (url.isNullOrEmpty()) {
            listener.onFailure()
            return
        }
        try {
            val cached = Glide.with(context.applicationContext).downloadOnly().load(url).submit().get()
            val target = File(File(context.filesDir, category.name.lowercase()).apply { mkdirs() }, "$id")
            cached.copyTo(target, true)
            listener.onSuccess(Uri.fromFile(target).toString(), target.length())
        } catch (e: Exception) {
            listener.onFailure()
        }
    }

    /** Saves [bitmap] as a PNG named after [timestamp] in the category's folder; the listener gets its file URI. */
    fun save(context: Context, category: GlideImageCategory, bitmap: Bitmap, timestamp: Long, listener: GlideDownloadListener) {
        try {
            val target = File(File(context.filesDir, category.name.lowercase()).apply { mkdirs() }, "$timestamp.png")
            target.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            listener.onSuccess(Uri.fromFile(target).toString(), target.length())
        } catch (e: Exception) {
            listener.onFailure()
        }
    }
}
