package com.fennenex.palcomp3.activities

import com.fennenex.palcomp3.backend.graphql.models.ArtistEvent
import com.fennenex.palcomp3.backend.graphql.models.Song
import com.fennenex.palcomp3.backend.graphql.models.Strike
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import unnamed.ArtistCache
import unnamed.ArtistEventDetails
import unnamed.capitalizeFirst

/** The rules the artist pages rest on. */
class ArtistRulesTest {
    private fun song(name: String, weekly: Long) = Song().apply { this.name = name; playsWeekly = weekly }

    private fun strike(type: Strike.Type, date: String, message: String) =
        Strike().apply { this.type = type; this.date = date; this.message = message }

    @Test
    fun songsGoByWeeklyPlaysMostFirst() {
        val songs = listOf(song("a", 5), song("b", 90), song("c", 20)).sortedWith(PlaysWeeklyComparator())
        assertEquals(listOf("b", "c", "a"), songs.map { it.name })
    }

    @Test
    fun latestStrikeOfTheTypeIsFound() {
        val strikes = listOf(
            strike(Strike.Type.SUSPENSION, "2026-01-02T10:00:00+0000", "old"),
            strike(Strike.Type.EDUCATIVE, "2026-06-01T10:00:00+0000", "other"),
            strike(Strike.Type.SUSPENSION, "2026-03-01T10:00:00+0000", "new"),
        )
        assertEquals("new", SuspensionMessageLoader.findLatestStrike(strikes, Strike.Type.SUSPENSION)?.message)
        assertNull(SuspensionMessageLoader.findLatestStrike(strikes, Strike.Type.TEMPORARY_SUSPENSION))
    }

    @Test
    fun showWithoutAdmissionHasUnknownPrice() {
        val event = ArtistEvent().apply { name = "Show"; placeName = "Praça"; placeAddress = "Av. 1"; description = "Lançamento" }
        val details = ArtistEventDetails(event)
        assertEquals(ArtistEvent.PriceType.UNKNOWN, details.priceType)
        assertEquals("Av. 1", details.address)
        assertEquals("Lançamento", details.headline)
    }

    @Test
    fun handedDataIsReadUntilCleared() {
        ArtistCache.setData("album")
        assertEquals("album", ArtistCache.get())
        ArtistCache.clear()
        assertNull(ArtistCache.getData())
        assertEquals("Sábado", "sábado".capitalizeFirst())
    }
}
