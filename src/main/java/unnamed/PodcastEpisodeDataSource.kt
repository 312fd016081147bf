package unnamed

import android.content.Context
import com.fennenex.palcomp3.database.PalcoDatabase

/** The podcast episodes saved on the device (the app's database). */
class PodcastEpisodeDataSource(context: Context) {
    val dao: PodcastEpisodeDao = PalcoDatabase.getInstance(context).podcastEpisodeDao
}
