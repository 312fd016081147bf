package unnamed

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Podcast

/** A favourite podcast's options: take it out of the favourites ([onRemoveFavorite]). */
class PodcastOptionsDialog(private val podcast: Podcast, private val onRemoveFavorite: () -> Unit) {
    fun show(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle(podcast.title)
            .setItems(arrayOf(activity.getString(R.string.profile_remove_favorite))) { _, _ -> onRemoveFavorite() }
            .show()
    }
}
