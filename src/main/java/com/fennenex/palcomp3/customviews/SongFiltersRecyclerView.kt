/*
 * Shows a horizontal row of three fixed filters: weekly, monthly and all time. Each filter has a
 * label from a string resource and a fixed string id. All three constructors repeat the same
 * setup: padding, filling `filters`, creating `SongFiltersAdapter` over that list, a horizontal
 * `LinearLayoutManager` and attaching the adapter. The public methods forward to the adapter.
 * `setSelectedId` turns a filter id into that filter's position in `filters` before forwarding it.
 */
package com.fennenex.palcomp3.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import unnamed.Filter
import unnamed.SongFiltersAdapter

class SongFiltersRecyclerView : RecyclerView {

    /**
     * Order here is both the display order and the index that `setSelectedId` sends to the
     * adapter. The same list instance is handed to the adapter.
     */
    private val filters = ArrayList<Filter<*>>()
    /**
     * Assigned in every constructor; the safe calls below only matter if it were ever left null.
     */
    private var songFiltersAdapter: SongFiltersAdapter? = null

    constructor(context: Context) : super(context) {
        context.let {
            val resources = it.resources
            val padding = resources.getDimensionPixelOffset(R.dimen.default_v3_padding)

            // Left padding comes from `song_filter_padding`, top and bottom from
            // `default_v3_padding`, and right padding is zero.
            setPadding(
                resources.getDimensionPixelOffset(R.dimen.song_filter_padding),
                padding,
                0,
                padding
            )
            // These id strings are what `setSelectedId` compares against, so callers must pass
            // exactly one of them.
            filters.add(
                Filter(
                    resources.getString(R.string.option_weekly_name),
                    "2131362380"
                )
            )
            filters.add(
                Filter(
                    resources.getString(R.string.option_monthly_name),
                    "2131362379"
                )
            )
            filters.add(
                Filter(
                    resources.getString(R.string.option_all_time_name),
                    "2131362378"
                )
            )

            songFiltersAdapter = SongFiltersAdapter(it, filters)
            // Fixed size suits a list that stays at three items once built.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)
            adapter = songFiltersAdapter
        }
    }

    /**
     * Same setup as the one-argument constructor, so a change to the filters or padding must be
     * made in all three.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        context.let {
            val resources = it.resources
            val padding = resources.getDimensionPixelOffset(R.dimen.default_v3_padding)

            setPadding(
                resources.getDimensionPixelOffset(R.dimen.song_filter_padding),
                padding,
                0,
                padding
            )
            filters.add(
                Filter(
                    resources.getString(R.string.option_weekly_name),
                    "2131362380"
                )
            )
            filters.add(
                Filter(
                    resources.getString(R.string.option_monthly_name),
                    "2131362379"
                )
            )
            filters.add(
                Filter(
                    resources.getString(R.string.option_all_time_name),
                    "2131362378"
                )
            )

            songFiltersAdapter = SongFiltersAdapter(it, filters)
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)
            adapter = songFiltersAdapter
        }
    }

    /**
     * Same setup again, for inflation with a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        context.let {
            val resources = it.resources
            val padding = resources.getDimensionPixelOffset(R.dimen.default_v3_padding)

            setPadding(
                resources.getDimensionPixelOffset(R.dimen.song_filter_padding),
                padding,
                0,
                padding
            )
            filters.add(
                Filter(
                    resources.getString(R.string.option_weekly_name),
                    "2131362380"
                )
            )
            filters.add(
                Filter(
                    resources.getString(R.string.option_monthly_name),
                    "2131362379"
                )
            )
            filters.add(
                Filter(
                    resources.getString(R.string.option_all_time_name),
                    "2131362378"
                )
            )

            songFiltersAdapter = SongFiltersAdapter(it, filters)
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)
            adapter = songFiltersAdapter
        }
    }

    /**
     * The listener, or null, is passed straight to the adapter.
     */
    fun setOnFilterSelectedListener(listener: ((filter: Filter<*>) -> Unit)?) {
        songFiltersAdapter?.setOnFilterSelectedListener(listener)
    }

    /**
     * Takes a color resource id, which the adapter resolves with this view's context.
     */
    fun setSelectedColor(colorId: Int) {
        songFiltersAdapter?.setSelectedColor(context, colorId)
    }

    fun setSelectedId(filterId: String) {
        // Example: the monthly filter's id matches index 1, so position 1 is selected. An unknown
        // id gives -1 and the current selection is left unchanged.
        val selectedIndex = filters.indexOfFirst { filterId == it.id }
        if (selectedIndex != -1) {
            songFiltersAdapter?.setSelectedPosition(selectedIndex)
        }
    }
}
