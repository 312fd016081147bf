package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.frontend.NetworkErrorView

/** The views of the playlists list (layout fragment_playlists). */
class FragmentPlaylistsBinding private constructor(private val root: View) : ViewBinding {
    @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    @JvmField val loadingView: View = root.findViewById(R.id.loading_view)
    @JvmField val networkErrorView: NetworkErrorView = root.findViewById(R.id.network_error_view)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentPlaylistsBinding(inflater.inflate(R.layout.fragment_playlists, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
