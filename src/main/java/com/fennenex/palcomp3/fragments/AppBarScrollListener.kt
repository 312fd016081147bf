/*
 * Sets the app bar's elevation as the list scrolls: flat while the summed scroll offset is zero,
 * otherwise the default elevation read from the fragment's resources.
 */
package com.fennenex.palcomp3.fragments

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.fennenex.palcomp3.R

class AppBarScrollListener(private val appBarLayout: com.google.android.material.appbar.AppBarLayout, private val fragment: CapaFragment) : RecyclerView.OnScrollListener() {

    /**
     * Running sum of every dy received, so only an exact return to zero flattens the bar.
     */
    var totalDy: Int = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        totalDy += dy

        if (totalDy == 0) {
            appBarLayout.elevation = 0f
        } else {
            appBarLayout.elevation = fragment.getResources().getDimension(R.dimen.default_elevation)
        }

        super.onScrolled(recyclerView, dx, dy)
    }
}
