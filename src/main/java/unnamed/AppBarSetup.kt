package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.fennenex.palcomp3.R

/** The app bar starts flat; [linkAppBar] raises it while the list below is scrolled away from its top. */
fun AppBarLayout.setUpAppBar() {
    elevation = 0f
}

fun RecyclerView.linkAppBar(appBar: AppBarLayout) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            appBar.elevation = if (recyclerView.canScrollVertically(-1)) resources.getDimension(R.dimen.default_elevation) else 0f
        }
    })
}

/** Pixels of [dp] at the given density. */
fun dpToPx(dp: Int, density: Float): Float = dp * density
