package com.fennenex.palcomp3.fragments

import com.fennenex.palcomp3.backend.api.PlaylistApi
import com.fennenex.palcomp3.backend.graphql.models.HomeItemsResponse
import com.fennenex.palcomp3.database.tables.VisualizedStory
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.StoriesHelper

/** How a home response becomes the home's sections (processHomeResponseCoroutine). */
@RunWith(RobolectricTestRunner::class)
class HomeResponseProcessingTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun fragment() = CapaFragment().apply { storiesHelper = StoriesHelper(app) }

    private fun response(json: String): HomeItemsResponse = Gson().fromJson(json, HomeItemsResponse::class.java)

    private fun playlists(count: Int, from: Int = 1) = (from until from + count).joinToString(",") { """{"playlistID": $it, "title": "P$it"}""" }

    private val tops = """
        "topDisc": {"nodes": [{"name": "Disco"}]},
        "topMusic": {"nodes": [{"title": "Canção"}]},
        "topArtist": {"nodes": [{"name": "Artista", "slug": "artista"}]}
    """

    @Test
    fun theHomeReadsItsHighlightBlocksOnlyArtistHighlightsAndAtMostTenHighlightPlaylists() = runBlocking(Dispatchers.IO) {
        val capa = fragment()
        processHomeResponseCoroutine(null, response("""{
            "playlistHighlight": {"playlists": [${playlists(12)}]},
            "playlists": {"nodes": [${playlists(2, 100)}]},
            "clipHighlight": {"clips": [{"title": "a", "music": {"title": "Clipe"}}, {"title": "sem música"}]},
            "clips": {"nodes": [{"title": "Clipe do gênero"}]},
            "homeHighlights": {"nodes": [{"title": "Lançamento", "artist": {"name": "Lia", "slug": "lia"}}, {"title": "Campanha"}]},
            "highlights": {"nodes": [{"title": "Do gênero", "artist": {"name": "Outro", "slug": "outro"}}]},
            $tops
        }"""), capa, null, app)

        assertEquals((1..10).map { "P$it" }, capa.playlists.map { it.name })
        assertEquals(listOf("Clipe"), capa.featuredSongs.map { it.name })
        assertEquals(listOf("Lançamento"), capa.highlights.map { it.title })
        assertEquals(listOf("Disco"), capa.albums.map { it.name })
        assertEquals(listOf("Canção"), capa.topSongs.map { it.name })
        assertEquals(listOf("Artista"), capa.artists.map { it.name })
    }

    @Test
    fun aGenreReadsItsPlainConnections() = runBlocking(Dispatchers.IO) {
        val capa = fragment()
        processHomeResponseCoroutine("forro", response("""{
            "playlistHighlight": {"playlists": [${playlists(3)}]},
            "playlists": {"nodes": [${playlists(12, 100)}]},
            "clipHighlight": {"clips": [{"title": "a", "music": {"title": "Clipe"}}]},
            "clips": {"nodes": [{"title": "Clipe do gênero"}]},
            "homeHighlights": {"nodes": [{"title": "Lançamento", "artist": {"name": "Lia", "slug": "lia"}}]},
            "highlights": {"nodes": [{"title": "Do gênero", "artist": {"name": "Outro", "slug": "outro"}}, {"title": "Sem artista"}]},
            $tops
        }"""), capa, null, app)

        assertEquals(12, capa.playlists.size)
        assertEquals("P100", capa.playlists.first().name)
        assertEquals(listOf("Clipe do gênero"), capa.featuredSongs.map { it.name })
        assertEquals(listOf("Do gênero"), capa.highlights.map { it.title })
    }

    private fun story(id: Int, artistId: Int, score: Double) =
        """{"storyID": $id, "score": $score, "music": {"title": "s$id", "artist": {"artistID": $artistId}}}"""

    private fun group(artistId: Int, name: String, vararg stories: String) =
        """{"artist": {"artistID": $artistId, "name": "$name", "slug": "a$artistId"}, "stories": [${stories.joinToString(",")}]}"""

    @Test
    fun storiesDropArtistlessGroupsPutUnseenFirstInScoreOrderAndAreCachedForTheFilter() = runBlocking(Dispatchers.IO) {
        // The story of artist 3 was seen on this device.
        PlaylistApi(app).saveStoryView(VisualizedStory(storyId = 30, artistId = 3))
        val capa = fragment()
        processHomeResponseCoroutine("rock", response("""{
            "verifiedStories": {"nodes": [
                ${group(1, "Baixo", story(10, 1, 0.2))},
                ${group(3, "Vista", story(30, 3, 0.9))},
                {"stories": [${story(40, 4, 0.8)}]},
                ${group(2, "Alto", story(20, 2, 0.7))}
            ]}
        }"""), capa, null, app)

        assertEquals(listOf("Alto", "Baixo", "Vista"), capa.stories.map { it.artist?.name })
        assertTrue(capa.stories.last().hasAllStoriesViewed())
        assertEquals(capa.stories.map { it.artist?.name }, capa.storiesHelper.getCachedStories("rock")!!.map { it.artist?.name })

        // Stories handed in (a filter's cached ones) are taken as they are.
        val again = fragment()
        processHomeResponseCoroutine("rock", response("{}"), again, capa.stories.reversed(), app)
        assertEquals(listOf("Vista", "Baixo", "Alto"), again.stories.map { it.artist?.name })
    }
}
