/*
 * Fetches the artist's strikes by DNS and writes the message of the newest suspension into the
 * view. Only when there is no suspension does it use the newest temporary suspension instead.
 * Returns null when nothing is written.
 */
package com.fennenex.palcomp3.activities

import android.widget.TextView
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.graphql.models.Strike

class SuspensionMessageLoader(private val artist: Artist, private val view: TextView) {
    fun load(): Unit? {
        // Any exception during the request is handled as if there were no strikes.
        val strikes = try {
            GraphQLService.artistByDns(artist.dns)
                .execute().body()?.data?.artist?.strikes?.nodes
        } catch (e: Exception) {
            null
        }

        val latestSuspension = findLatestStrike(strikes, Strike.Type.SUSPENSION)

        val latestTemporarySuspension = when (latestSuspension) {
            null -> findLatestStrike(strikes, Strike.Type.TEMPORARY_SUSPENSION)
            else -> null
        }

        val latest = latestSuspension ?: latestTemporarySuspension

        return latest?.message?.let { message ->
            view.text = message
        }
    }

    companion object {
        fun findLatestStrike(
            strikes: List<Strike>?,
            type: Strike.Type
        ): Strike? =
            strikes?.fold<Strike, Strike?>(null) { acc, current ->
                when (current.type) {
                    // Newest is decided by comparing getDateFormatted values with <. On a tie the
                    // earlier strike in the list is kept.
                    type -> if (acc == null || acc.getDateFormatted() < current.getDateFormatted()) current else acc
                    else -> acc
                }
            }
    }
}
