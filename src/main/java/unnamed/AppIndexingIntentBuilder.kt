package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fennenex.palcomp3.activities.MainActivity
import com.fennenex.palcomp3.backend.player.PlaylistOrigin

/**
 * Builds the intent that opens an app-indexing (deep link) URI inside the app. The URI goes to
 * MainActivity as its data, marked as opened from app indexing; on a first run the style picker
 * is skipped for the link.
 */
class AppIndexingIntentBuilder(
    private val context: Context,
    private val playlistOrigin: PlaylistOrigin?,
    private val isFirstRun: Boolean
) {
    fun build(uri: Uri): Intent = Intent(context, MainActivity::class.java).apply {
        data = uri
        putExtra("fromAppIndexing", true)
        putExtra("is_first_run", isFirstRun)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}
