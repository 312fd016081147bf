package com.fennenex.palcomp3.backend.hits

import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The hit and listening entries kept on the device, one json line each. */
@RunWith(RobolectricTestRunner::class)
class EntryTest {

    @Test
    fun anEntryFilledFromASongRecordsItsArtistsSlugAsArtistUrl() {
        val app = RuntimeEnvironment.getApplication()
        val song = SongPlayable(101, "Estrada Fria", "Banda Vento Norte", null, slug = "estrada-fria", artistId = 7, artistDns = "banda-vento-norte")
        Entry().set(song).save(app)
        com.fennenex.palcomp3.backend.listeningtracker.Entry().set(song).save(app)

        val lines = File(app.filesDir, "hits.json").readLines()
        assertEquals(2, lines.size)
        lines.forEach { assertEquals(it, "banda-vento-norte", com.google.gson.JsonParser().parse(it).asJsonObject["artistUrl"].asString) }
    }
}
