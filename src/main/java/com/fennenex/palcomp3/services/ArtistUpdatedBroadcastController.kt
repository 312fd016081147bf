/*
 * Passes an updated Artist between components inside the app through LocalBroadcastManager. The
 * static send method serializes the Artist and broadcasts one fixed action. An instance that has
 * called register decodes that intent and hands the Artist to its listener. Register and
 * unregister must be called on the same instance, because both use its single receiver object.
 */
package com.fennenex.palcomp3.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import com.google.gson.GsonBuilder

import com.fennenex.palcomp3.database.tables.Artist
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Carries an Artist as Gson JSON under the "artist" extra; send and parseArtist must agree on
 * that key and format.
 */
class ArtistUpdatedBroadcastController {

    /**
     * Read only when a broadcast arrives, so it can be set before or after register; while it is
     * null, updates are dropped.
     */
    var listener: ((Artist) -> Unit)? = null

    private val receiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                ACTION_ARTIST_UPDATED -> {
                    // If the artist extra is missing, parseArtist returns null and the listener is
                    // not called.
                    parseArtist(intent?.extras)?.let {
                        listener?.invoke(it)
                    }
                }
            }
        }

    }

    fun parseArtist(bundle: Bundle?): Artist? {
        val json = bundle?.getString("artist") ?: return null
        return GsonBuilder().create().fromJson(json, Artist::class.java)
    }

    fun register(context: Context) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_ARTIST_UPDATED)
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter)
    }

    fun unregister(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }


    companion object {

        private const val ACTION_ARTIST_UPDATED = "com.fennenex.palcomp3.ACTION_ARTIST_UPDATED"

        fun send(context: Context, dbArtist: Artist) {
            val intent = Intent(ACTION_ARTIST_UPDATED)
            intent.putExtra("artist", GsonBuilder().create().toJson(dbArtist))
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }

    }

}
