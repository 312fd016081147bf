package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.frontend.NetworkErrorView

/** The views of a tops page (layout fragment_top). */
class TopBinding private constructor(private val root: View) : ViewBinding {
    @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    @JvmField val errorView: NetworkErrorView = root.findViewById(R.id.error_view)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            TopBinding(inflater.inflate(R.layout.fragment_top, parent, attachToParent))
    }
}
