/*
 * Shows a horizontal row of filter chips and tracks which one is selected. For You comes first
 * when the store is a PersonalizedFiltersManager and the user has favorite genres, then All, then
 * the genre chips, then More last. The filters list is handed to both the adapter and the touch
 * callback, and each change made here is followed by an adapter notify call. Deletions, moves and
 * genres picked from the popup are also saved to the store. Clicks arrive in onFilterClick and
 * onPopupGenreClick and are passed on to the listener; drags and swipes arrive in onItemMoved,
 * onItemDismissed and onClearView.
 */
package com.fennenex.palcomp3.customviews

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.ChooseYourStyleActivity
import com.fennenex.palcomp3.activities.StateAwareActivity
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.palcomp3.backend.protobuf.genre.Genre
import com.fennenex.utillibrary.Adapters.SmoothLayoutManager
import com.fennenex.utillibrary.CustomViews.FilterTextView
import unnamed.ActivityStateListener
import unnamed.AllFilter
import unnamed.FilterButtonsAdapter
import unnamed.FilterMoveListener
import unnamed.Filter
import unnamed.FilterClickListener
import unnamed.GenreFilterStore
import unnamed.ForYouFilter
import unnamed.GenreFilter
import unnamed.GenreResolver
import unnamed.ItemTouchCallback
import unnamed.MoreFilter
import unnamed.PersonalizedFiltersManager
import unnamed.UserProfile

/**
 * Custom view component to handle the display of genre Filters
 * These filters can be personalized and sorted by the user
 */
class GenreRecyclerView : RecyclerView,
                          FilterClickListener<Filter<*>, Genre>,
                          FilterMoveListener {

    /** Default system filters - not deletable */
    private var moreFilter: MoreFilter? = null
    /**
     * allFilter sits at index 0, or at index 1 when forYouFilter has been put at index 0; all
     * three are created anew by each setGenreItems call.
     */
    private var allFilter: AllFilter? = null
    private var forYouFilter: ForYouFilter? = null

    /** Adapter and filters */
    private var buttonsAdapter: FilterButtonsAdapter? = null
    /**
     * Ordered chips shown by the adapter; the indexes in this list are the ones used with
     * selectedPosition and scrollToPosition.
     */
    internal val filters = ArrayList<Filter<*>>()
    private var itemTouchHelper: ItemTouchHelper? = null
    private var itemTouchCallback: ItemTouchCallback? = null

    /** Filters manager - personalized or default */
    private var filtersManager: GenreFilterStore? = null

    /**
     * Receives selection callbacks from onFilterClick and onPopupGenreClick; while it is null,
     * clicks only update currentGenreDNS and scrolling.
     */
    internal var listener: OnFilterSelectedListener? = null

    /** Callback when a genre is deleted */
    private var onGenreDeleted: ((Boolean) -> Unit)? = null

    /**
     * Returns the active filter
     */
    internal val activeFilter: Filter<*>?
        get() = buttonsAdapter?.getFilter(buttonsAdapter?.selectedPosition ?: 0)

    /** DNS of the currently selected filter */
    var currentGenreDNS = FILTER_ALL

    /** Central handling for lifecycle interaction with Activity */
    private val activityListener = object : ActivityStateListener {

        // Set on the first pause and never cleared here, so every resume after that calls
        // refreshFilters, while the first resume after creation does not.
        private var paused = false

        override fun onResume() {
            if (paused) {
                refreshFilters()
            }
        }

        override fun onPause() {
            paused = true
        }

        override fun onCreate(savedInstanceState: android.os.Bundle?) {}
        override fun onStart() {}
        override fun onStop() {}
        override fun onDestroy() {}
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    }

    /**
     * Runs from every constructor: it makes this view the adapter's click listener and attaches an
     * ItemTouchHelper whose callback reports moves back to this view.
     */
    private fun init(context: Context) {
        layoutManager = SmoothLayoutManager(context, LinearLayoutManager.HORIZONTAL, false, 70.0f)
        setHasFixedSize(true)
        buttonsAdapter = FilterButtonsAdapter(context, filters, this)
        buttonsAdapter!!.setListener(this)
        adapter = buttonsAdapter
        buttonsAdapter?.let { adapter ->
            itemTouchCallback = ItemTouchCallback(this, adapter, filters, adapter)
            itemTouchCallback?.setMoveListener(this)
            itemTouchHelper = ItemTouchHelper(itemTouchCallback!!)
            itemTouchHelper?.attachToRecyclerView(this)
        }
    }

    /**
     * Moves the selection onto All without calling the listener; e.g. a personalized store and two
     * favorite genres give [For You, All, ...], so position 1.
     */
    private fun selectAllFilter() {
        currentGenreDNS = FILTER_ALL
        var position = 0
        if ((filtersManager is PersonalizedFiltersManager) && UserProfile.getFavoriteGenres().isNotEmpty()) {
            // The position of AllFilter is 1 when user has personalized genres
            position = 1
        }
        buttonsAdapter?.selectedPosition = position
    }

    /**
     * Selects index 0, where For You sits whenever it is in the list, without calling the
     * listener.
     */
    private fun selectForYouFilter() {
        currentGenreDNS = "for_you"
        buttonsAdapter?.selectedPosition = 0
        scrollToPosition(0)
    }

    /**
     * setGenreItems must have run first, since forYouFilter!! throws while it is null; when For
     * You is absent it is inserted at index 0 through the adapter rather than selected.
     */
    fun addForYouFilter() {
        // This position will always be 0 in the list
        if (filters.contains(forYouFilter!!)) {
            selectForYouFilter()
        } else {
            forYouFilter?.let {
                buttonsAdapter?.addFilter(0, it, true)
            }
        }
    }

    /**
     * Returns the view's center in screen pixels; e.g. a 100x40 view whose top-left is at (20,
     * 300) gives [70, 320], and a null view gives [0, 0].
     */
    fun calculateViewPosition(view: View?): IntArray {
        val position = IntArray(2)
        view?.run {
            getLocationOnScreen(position)
            position[0] += width / 2
            position[1] += height / 2
        }
        return position
    }

    fun getActiveFilter(): Filter<*>? {
        return buttonsAdapter?.getFilter(
            buttonsAdapter?.selectedPosition ?: -1
        )
    }

    /**
     * Registers for lifecycle callbacks only when the context is a StateAwareActivity;
     * onDetachedFromWindow removes the same listener, so a detached view gets no refreshes.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (context is StateAwareActivity) {
            (context as StateAwareActivity)
                .addLifecycleListener(activityListener)
        }
    }

    /**
     * Only deletable GenreFilter chips are removed here: the chip shrinks and fades over 300 ms,
     * then leaves filters and the new list is saved; any other chip makes this return true and
     * stays.
     */
    override fun onClearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Boolean {

        val filter = (viewHolder.itemView as FilterTextView).filter
        val textView = viewHolder.itemView

        if (filter is GenreFilter && filter.isDeletable) {
            textView.animate()
                .scaleX(0f)
                .scaleY(0f)
                .alpha(0f)
                .withEndAction {
                    // The position is read when the animation ends, so it reflects the adapter
                    // state at that moment rather than at the start of the gesture.
                    val pos = viewHolder.adapterPosition
                    filters.removeAt(pos)
                    buttonsAdapter?.apply {
                        notifyItemRemoved(pos)
                        // If the removed chip was selected, selection falls back to index 0 (For
                        // You or All) and performFilterClick is run on that chip with fromDropdown
                        // false.
                        if (filter.isSelected) {
                            selectedPosition = 0
                            performFilterClick(null, 0, filters[0], false)
                        }
                    }
                    filtersManager?.saveFilters(filters)
                }
                .setDuration(300)
                .start()

            // Callback communicating changes
            onGenreDeleted?.invoke(true)

            // The deletion callback above has already fired by now, before the animation ends and
            // before the chip leaves filters.
            return false
        } else {
            return true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (context is StateAwareActivity) {
            (context as StateAwareActivity)
                .removeLifecycleListener(activityListener)
        }
    }

    override fun onItemDismissed() {
        // Save the filters after a genre was swiped away
        filtersManager?.saveFilters(filters)
    }

    override fun onItemMoved() {
        // Save the new arrangement of filters
        filtersManager?.saveFilters(filters)
    }

    /**
     * Reloads the genre chips from the store and rebuilds the system chips around them; e.g. a
     * personalized store with saved [A, B] gives [For You, All, A, B, More]. Without a store, or
     * when hasChanged returns false, nothing happens.
     */
    fun refreshFilters() {

        if (filtersManager != null && !(filtersManager!!.hasChanged(filters)))
            return

        filtersManager?.let { manager ->

            val savedFilters: MutableList<Filter<*>> = ArrayList(manager.getGenreFilters())

            when {
                ((manager is PersonalizedFiltersManager) && UserProfile.getFavoriteGenres().isNotEmpty()) -> {
                    forYouFilter?.let { savedFilters.add(0, it) }
                    allFilter?.let { savedFilters.add(1, it) }
                }
                else -> allFilter?.let { savedFilters.add(0, it) }
            }

            moreFilter?.let { savedFilters.add(it) }

            // Captured before the list is replaced, because activeFilter reads the adapter's
            // selected position, which still points into the old list.
            val activeFilter = this.activeFilter

            filters.run {
                clear()
                addAll(savedFilters)
            }

            buttonsAdapter?.notifyDataSetChanged()

            var activeFilterPosition = -1
            activeFilter?.let { active ->

                // Attempts to correctly locate the currently selected filter
                // throughout the list after refreshing the data set
                for (i in filters.indices) {
                    // Matching uses equals, and later matches overwrite earlier ones, so with
                    // duplicates the last index wins.
                    if (filters[i] == active) {
                        activeFilterPosition = i
                    }
                }
            }

            // If the active filter can't be found, this resets to position 0 and passes the filter
            // at that position to updateFilter when it exists.
            if (activeFilterPosition == -1) {
                buttonsAdapter?.let { adapter ->
                    adapter.selectedPosition = 0
                    scrollToPosition(0)
                    filters.firstOrNull()?.let {
                        adapter.performFilterClick(null, 0, it, false)
                    }
                }
            } else {
                buttonsAdapter?.selectedPosition = activeFilterPosition
                // Scrolls to one chip before the selection so the previous chip stays visible;
                // e.g. active index 3 scrolls to 2, index 0 stays at 0.
                val nextFilter = Math.max(activeFilterPosition - 1, 0)
                scrollToPosition(nextFilter)
            }
        }
    }

    /**
     * The adapter selects the chip and returns its index, and the scroll goes to the chip before
     * it; a genre with null dns leaves currentGenreDNS unchanged.
     */
    internal fun selectGenre(genreFilter: GenreFilter) {
        genreFilter.dns?.let {
            currentGenreDNS = it
        }

        buttonsAdapter?.let {
            var index = it.selectGenreFilter(genreFilter)
            index = Math.max(index - 1, 0)
            scrollToPosition(index)
        }
    }

    /**
     * Should be set before setGenreItems, since the store's type decides whether For You is shown
     * and whether genre changes are saved.
     */
    fun setFiltersManager(filtersManager: GenreFilterStore?) {
        this.filtersManager = filtersManager
    }

    /**
     * Rebuilds the whole list with new system chips. Stored genres win over items; items are used
     * and saved only when the store has none, and without a store items are shown unsaved, e.g.
     * items [A, B] give [All, A, B, More].
     */
    fun setGenreItems(items: List<Filter<*>>) {
        val resources = getResources() // type: Resources

        // Creating system filters
        forYouFilter = ForYouFilter(resources, R.drawable.icone_dropdown_scaled)
        allFilter = AllFilter(resources)
        moreFilter = MoreFilter(resources)

        // Clearing filter adapter
        filters.clear()

        // Computing filter list based on available filter data
        when {
            (filtersManager is PersonalizedFiltersManager) && UserProfile.getFavoriteGenres().isNotEmpty() -> {
                forYouFilter?.let { filters.add(it) }
            }
        }

        allFilter?.let { filters.add(it) }

        filtersManager?.let { manager ->
            when {
                manager.getGenreFilters().isNotEmpty() -> filters.addAll(manager.getGenreFilters())
                else -> {
                    filters.addAll(items)
                    filtersManager?.saveFilters(filters)
                }
            }
        } ?: filters.addAll(items)

        moreFilter?.let { filters.add(it) }

        // Refresh UI
        buttonsAdapter?.notifyDataSetChanged()
    }

    /**
     * Selects the filter matching [dns] if it exists
     */
    fun setInitialFilter(dns: String?): GenreRecyclerView {
        if (dns == "for_you") selectForYouFilter() else {
            val resolvedName = GenreResolver.getInstance().getInternalId(dns, filtersManager)
            var index = 0
            // A null resolution selects All first, but the scan below can still move the selection
            // to a chip whose dns equals dns exactly.
            if (resolvedName == null) selectAllFilter()
            dns?.run {
                while (index < filters.size) {
                    val item = filters[index]
                    if (item is GenreFilter && dns == item.dns) {
                        buttonsAdapter?.selectedPosition = index
                        scrollToPosition(Math.max(index - 1, 0))
                        return this@GenreRecyclerView
                    }
                    index++
                }
                // When no chip matched, a new GenreFilter built from the resolved name goes to
                // selectGenre, which leaves it to the adapter to select it in the list.
                resolvedName?.let {
                    selectGenre(GenreFilter(resolvedName, dns))
                    // Also saves the filters
                    filtersManager?.saveFilters(filters)
                }
            }
        }
        return this
    }

    /**
     * Returns this so it can be chained with setInitialFilter.
     */
    fun setOnFilterSelectedListener(listener: OnFilterSelectedListener?): GenreRecyclerView {
        this.listener = listener
        return this
    }

    fun setOnGenreDeleted(onGenreDeleted: ((Boolean) -> Unit)?) {
        this.onGenreDeleted = onGenreDeleted
    }

    /**
     * Stored on the adapter rather than on this view.
     */
    fun setOnGenreMoveFinished(onMoveFinished: ((Boolean) -> Unit)?) {
        buttonsAdapter?.onMoveFinished = onMoveFinished
    }

    ////////////////////////////////////////////////////////////////////////////
    // INHERIT
    ////////////////////////////////////////////////////////////////////////////

    override fun onFilterClick(v: View?, filter: Filter<*>?, position: Int, fromDropdown: Boolean) {

        // When fromDropdown is true the listener is not called: For You instead starts
        // ChooseYourStyleActivity and logs that, while All and genre chips only update
        // currentGenreDNS.
        when (filter) {
            is ForYouFilter -> {
                currentGenreDNS = "for_you"

                if (fromDropdown) {
                    context.startActivity(Intent(context, ChooseYourStyleActivity::class.java))
                    AnalyticsTracker.trackChooseStyleOpened(context)
                } else {
                    listener?.onForYouFilterSelected()
                    scrollToPosition(0)
                }
            }
            is AllFilter -> {
                currentGenreDNS = FILTER_ALL

                if (!fromDropdown) {
                    listener?.onAllFilterSelected()

                    // Same placement rule as selectAllFilter: All is at 1 only when For You
                    // occupies 0.
                    val allFilterPosition = when {
                        (filtersManager is PersonalizedFiltersManager) &&
                                UserProfile.getFavoriteGenres().isNotEmpty() -> 1
                        else -> 0
                    }

                    scrollToPosition(allFilterPosition)
                }
            }
            is MoreFilter -> listener?.onMoreFilterClicked(calculateViewPosition(v))
            is GenreFilter -> {
                val dns = filter.dns
                // A genre chip with null dns is recorded as FILTER_ALL.
                currentGenreDNS = dns ?: FILTER_ALL
                if (!fromDropdown) {
                    listener?.onGenreFilterSelected(filter)
                    // Clamped so a negative position scrolls to the start.
                    scrollToPosition(Math.max(position, 0))
                }
            }
        }
    }

    /**
     * A null genre does nothing; otherwise a chip built from the genre's name and slug is
     * selected, reported to the listener, logged and saved.
     */
    override fun onPopupGenreClick(genre: Genre?) {
        genre?.run {
            val filter = GenreFilter(name, slug)
            selectGenre(filter)
            // This is set again after selectGenre, so it holds the slug even if filter.dns
            // returned null.
            currentGenreDNS = slug
            listener?.onGenreFilterSelected(filter)

            AnalyticsTracker.trackGenre(context, slug)

            // Also saves the new list of filters
            filtersManager?.saveFilters(filters)
        }
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    /**
     * Interface for tracking genre/era changes
     */
    interface OnFilterSelectedListener {
        /**
         * Called for a For You click whose fromDropdown is false.
         */
        fun onForYouFilterSelected()
        fun onAllFilterSelected()
        fun onGenreFilterSelected(filter: GenreFilter)
        /**
         * position is the clicked chip's screen center as computed by calculateViewPosition.
         */
        fun onMoreFilterClicked(position: IntArray)
    }

    companion object {
        /**
         * currentGenreDNS value while All is selected, also used for genre chips without dns;
         * "for_you" marks For You.
         */
        const val FILTER_ALL = "all"
    }

}
