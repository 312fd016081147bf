package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.customviews.PodcastCustomToggleContainer
import com.fennenex.palcomp3.frontend.NetworkErrorView

/** The views of the podcast page (R.layout.activity_podcast), with its header (R.layout.podcast_header). */
class PodcastBinding private constructor(val root: View) {

    class Header(val root: View) {
        val cover: ImageView = root.findViewById(R.id.cover)
        val title: TextView = root.findViewById(R.id.title)
        val author: TextView = root.findViewById(R.id.author)
        val summary: TextView = root.findViewById(R.id.summary)
        val titleBackground: View = root.findViewById(R.id.title_background)
        val gradient: View = root.findViewById(R.id.gradient)
        val containerFavorite: PodcastCustomToggleContainer = root.findViewById(R.id.container_favorite)
        val containerNotification: PodcastCustomToggleContainer = root.findViewById(R.id.container_notification)
    }

    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val appbar: AppBarLayout = root.findViewById(R.id.appbar)
    val header = Header(root.findViewById(R.id.header))
    val offlineErrorView: NetworkErrorView = root.findViewById(R.id.offline_error_view)
    val overlay: View = root.findViewById(R.id.overlay)
    val headerBackground: View = root.findViewById(R.id.header_background)
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    val progressView: View = root.findViewById(R.id.progress_view)

    companion object {
        fun inflate(inflater: LayoutInflater) = PodcastBinding(inflater.inflate(R.layout.activity_podcast, null, false))
    }
}
