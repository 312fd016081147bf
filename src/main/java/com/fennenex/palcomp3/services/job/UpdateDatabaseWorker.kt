/*
 * Refreshes locally saved songs and artists in a background WorkManager job. doWork runs two
 * passes in a fixed order. The first re-fetches each saved song by its song id through
 * GraphQLService, saves it again, and records each song's Palco artist in updatedPalcoArtistsMap.
 * It then downloads cover, logo and highlight images for those artists. The second loads the
 * linked artists from storage, refreshes them from the Letras API, downloads their cover and logo
 * images, and saves each artist back.
 */
package com.fennenex.palcomp3.services.job

import android.content.Context
import androidx.annotation.WorkerThread
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.fennenex.palcomp3.backend.PalcoApi
import com.fennenex.palcomp3.backend.graphql.models.Song
import com.fennenex.palcomp3.frontend.glide.GlideImageDownloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.fennenex.palcomp3.database.tables.Artist
import com.fennenex.palcomp3.backend.api.PlaylistApi
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import unnamed.ScreenLogger

class UpdateDatabaseWorker(
    private val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    private val playlistApi = PlaylistApi(context)
    /**
     * Keyed by the Palco artist id, so artists shared by several songs collapse to one entry and
     * the last save wins. For example, two saved songs by artist 7 leave one entry, so artist 7's
     * images are fetched once. saveSong fills the map and refreshPalcoLocalImages reads it, so all
     * song saves must finish before that refresh runs.
     */
    private val updatedPalcoArtistsMap = hashMapOf<Long, Artist>()
    private val dispatcher = Dispatchers.IO

    companion object {
        val TAG: String = UpdateDatabaseWorker::class.java.name

        /**
         * Enqueues a one-time request that WorkManager holds back until the battery is not low and
         * a network connection is available.
         */
        fun schedule() {
            ScreenLogger.d(this, "Scheduling $TAG")
            val constraints = Constraints.Builder()
                .setRequiresBatteryNotLow(true)
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val request = OneTimeWorkRequest.Builder(UpdateDatabaseWorker::class.java)
                .addTag(TAG)
                .setConstraints(constraints)
                .build()

            WorkManager.getInstance().enqueue(request)
        }
    }

    /**
     * The Palco pass runs first so its artist map is complete before its image refresh. Failures
     * for a single song or artist are caught inside the loops, so they do not stop the remaining
     * items.
     */
    override suspend fun doWork(): Result {
        ScreenLogger.d("Running $TAG")
        updatePalcoPlayables()
        updateLinkedExternalArtists()
        return Result.success()
    }

    /**
     * Downloads the updated background images that come from external services.
     *
     * @param updatedArtists The artists stored in the database that will have their images updated.
     */
    @WorkerThread
    private suspend fun refreshLetrasLocalImages(
        updatedArtists: Collection<Artist>
    ) {
        val imageDownloader = GlideImageDownloader()
        for (artist in updatedArtists) {
            // Artists without a Letras id are skipped, since the Letras lookup needs that id.
            val artistId = artist.letrasId() ?: continue
            try {
                // execute() makes a blocking network call, which is why this runs inside the
                // worker rather than on the main thread.
                val response = PalcoApi.getLetrasApi().getArtist(artistId).execute()
                val updatedArtist = response.body()?.artist
                // When the response has no artist, the image downloads are skipped but the stored
                // artist is still saved below.
                if (updatedArtist != null) {
                    artist.updateFromLetras(updatedArtist)
                    imageDownloader.download(applicationContext,
                        GlideImageDownloader.GlideImageCategory.LETRAS_ARTIST_COVERS,
                        updatedArtist.headImage.original,
                        updatedArtist.id.toLong(),
                        object : GlideImageDownloader.GlideDownloadListener {
                            override fun onSuccess(fileUri: String, fileId: Long) {
                                artist.setCoverFileUri(fileUri)
                                artist.setCoverId(fileId)
                            }

                            // A failed download leaves the artist's existing cover fields
                            // unchanged.
                            override fun onFailure() {

                            }
                        })

                    imageDownloader.download(applicationContext,
                        GlideImageDownloader.GlideImageCategory.LETRAS_ARTIST_LOGOS,
                        updatedArtist.image.thumb,
                        updatedArtist.id.toLong(),
                        object : GlideImageDownloader.GlideDownloadListener {
                            override fun onSuccess(fileUri: String, fileId: Long) {
                                artist.setLogoFileUri(fileUri)
                                artist.setLogoId(fileId)
                            }

                            override fun onFailure() {

                            }
                        })
                }
                withContext(dispatcher) {
                    playlistApi.saveArtist(artist)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Downloads the updated background images that come from Palco backend.
     *
     * @param updatedArtists The artists stored in the database that will have their images updated.
     */
    @WorkerThread
    private suspend fun refreshPalcoLocalImages(
        updatedArtists: Collection<Artist>
    ) {
        val imageDownloader = GlideImageDownloader()
        for (artist in updatedArtists) {
            // The Palco id is used as the file id for every image kind downloaded for this artist.
            val artistId = artist.palcoId() ?: continue
            // Each image kind is requested only when its URL is present. An artist with none of
            // the three URLs is still saved without new image fields.
            if (artist.coverUrl() != null) {
                imageDownloader.download(applicationContext,
                    GlideImageDownloader.GlideImageCategory.PALCO_ARTIST_COVERS,
                    artist.coverFullUrl(),
                    artistId,
                    object : GlideImageDownloader.GlideDownloadListener {
                        override fun onSuccess(fileUri: String, fileId: Long) {
                            artist.setCoverFileUri(fileUri)
                            artist.setCoverId(fileId)
                        }

                        override fun onFailure() {

                        }
                    })
            }

            if (artist.logoUrl() != null) {
                imageDownloader.download(applicationContext,
                    GlideImageDownloader.GlideImageCategory.PALCO_ARTIST_LOGOS,
                    artist.logoFullUrl(),
                    artistId,
                    object : GlideImageDownloader.GlideDownloadListener {
                        override fun onSuccess(fileUri: String, fileId: Long) {
                            artist.setLogoFileUri(fileUri)
                            artist.setLogoId(fileId)
                        }

                        override fun onFailure() {

                        }
                    })
            }

            if (artist.highlightsUrl() != null) {
                imageDownloader.download(applicationContext,
                    GlideImageDownloader.GlideImageCategory.PALCO_ARTIST_LARGE_HIGHLIGHTS,
                    artist.highlightsFullUrl(),
                    artistId,
                    object : GlideImageDownloader.GlideDownloadListener {
                        override fun onSuccess(fileUri: String, fileId: Long) {
                            artist.setHighlightsFileUri(fileUri)
                            artist.setHighlightsId(fileId)
                        }

                        override fun onFailure() {

                        }
                    })
            }

            // Runs for every artist with a Palco id, whether or not any download was started.
            withContext(dispatcher) {
                playlistApi.saveArtist(artist)
            }
        }
    }

    @WorkerThread
    private suspend fun saveSong(queryItem: Song?) {
        if (queryItem == null) return
        try {
            // A song without an artist throws here. The exception is caught below, so the song is
            // neither saved nor added to the artist map.
            val palcoArtist = queryItem.artist!!
            // Only the first album is kept. A song without albums is saved with a null album.
            val album = queryItem.albums?.nodes?.firstOrNull()
            val item = SongPlayable(
                palcoArtist, queryItem, album
            )
            playlistApi.saveItem(item)
            withContext(dispatcher) {
                playlistApi.saveItem(item)
            }
            // The artist is recorded only after the save has returned without throwing.
            updatedPalcoArtistsMap[item.palcoArtist().id()] = item.palcoArtist()
        } catch (exception: Exception) {
            ScreenLogger.e(exception)
            exception.printStackTrace()
        }
    }

    @WorkerThread
    private suspend fun updateLinkedExternalArtists() {
        // Linked artists are read on the IO dispatcher. They are then refreshed one by one from
        // the Letras API.
        val artists = withContext(dispatcher) {
            playlistApi.getLinkedArtists()
        }

        refreshLetrasLocalImages(updatedArtists = artists)
    }

    @WorkerThread
    private suspend fun updatePalcoPlayables() {
        val savedItems = playlistApi.getSavedItems()
        for (item in savedItems) {
            // Saved items whose media has no song id cannot be looked up through GraphQL, so they
            // are skipped.
            val songId = item.media().songId() ?: continue
            try {
                val responseBody = GraphQLService.getSongResponse(songId.toLong()).execute()
                val songWrapperResponse = responseBody.body()
                // A response with no body or no data is skipped without saving anything. A null
                // song inside the data is ignored by saveSong.
                val songResponse = songWrapperResponse?.data ?: continue
                saveSong(songResponse.song)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Runs only after every saved item has been processed, so it sees all artists collected
        // during this pass.
        refreshPalcoLocalImages(
            updatedArtists = updatedPalcoArtistsMap.values
        )
    }
}
