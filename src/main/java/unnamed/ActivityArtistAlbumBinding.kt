package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.customviews.DownloadAllButton
import com.fennenex.palcomp3.frontend.NetworkErrorView
import com.fennenex.utillibrary.CustomViews.ScrollableToolbar

/** View binding of R.layout.activity_artist_album (what the view-binding plug-in generates). */
class ActivityArtistAlbumBinding private constructor(val root: View) {

    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val appBar: View = root.findViewById(R.id.app_bar)
    val appBarLayout: View = root.findViewById(R.id.app_bar_layout)
    val appBarBackground: View = root.findViewById(R.id.app_bar_background)
    val scrollableToolbar: ScrollableToolbar = root.findViewById(R.id.scrollable_toolbar)
    val headerImage: ImageView = root.findViewById(R.id.header_image)
    val albumTitle: TextView = root.findViewById(R.id.album_title)
    val artistName: TextView = root.findViewById(R.id.artist_name)
    val albumInfo: TextView = root.findViewById(R.id.album_info)
    val playFabContainer: View = root.findViewById(R.id.play_fab_container)
    val playFab: DownloadAllButton = root.findViewById(R.id.play_fab)
    val downloadAll: DownloadAllButton = root.findViewById(R.id.download_all)
    val playbackProgress: View = root.findViewById(R.id.playback_progress)
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    val offlineErrorView: NetworkErrorView = root.findViewById(R.id.offline_error_view)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityArtistAlbumBinding =
            ActivityArtistAlbumBinding(inflater.inflate(R.layout.activity_artist_album, null, false))
    }
}
