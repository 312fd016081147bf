/*
 * Shows LogCategory filters as a horizontal list of chips, with an "all" entry always first, and
 * reports clicks to an OnFilterSelectedListener. Every constructor runs the same setup: padding,
 * an adapter built over the filters list, a click handler and a horizontal layout manager.
 * setFilters refills that list and notifies the adapter. setSelectedFilter only asks the adapter
 * to redraw the matching entry, so any selected look comes from the adapter. The click handler
 * reads the listener when a click happens, so it can be set before or after setFilters.
 */
package com.fennenex.palcomp3.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import unnamed.Filter
import unnamed.LogEntry
import unnamed.LogEntryFiltersAdapter
import unnamed.LogCategory

class LogEntryFiltersRecyclerView : RecyclerView {

    /**
     * Entries shown by the adapter. Each constructor passes it to the adapter, and setFilters
     * clears and refills it. Index 0 is "all", with no data, once setFilters has run.
     */
    private val filters = ArrayList<Filter<*>>()
    private var logEntryFiltersAdapter: LogEntryFiltersAdapter? = null
    /**
     * Read on each click, so replacing it takes effect on the next click. If it is null, clicks
     * still happen but nothing is reported.
     */
    var onFilterSelectedListener: OnFilterSelectedListener? = null

    /**
     * All four constructors do the same setup. A change to one has to be made in each.
     */
    constructor(context: Context): super(context) {
        val defaultPadding = context.resources.getDimensionPixelOffset(R.dimen.default_v3_padding)
        setPadding(0, defaultPadding, 0, defaultPadding)
        logEntryFiltersAdapter = LogEntryFiltersAdapter(context, filters).apply {
            setOnFilterClickListener { filter ->
                // "2131951730" is the id of the "all" entry added in setFilters
                if (filter.id == "2131951730") {
                    onFilterSelectedListener?.onAllFiltersSelected()
                } else {
                    // Every other entry is built in setFilters with a LogCategory as data. An
                    // entry holding other data would throw ClassCastException here. With no
                    // listener set, clicks are dropped.
                    onFilterSelectedListener?.onFilterSelected(filter.data as LogCategory)
                }
            }
        }
        // Tells the RecyclerView that adapter changes do not resize the view itself, so it can
        // skip a full relayout of itself when items change.
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = logEntryFiltersAdapter
    }

    constructor(context: Context, logEntries: List<LogEntry>): super(context) {
        val defaultPadding = context.resources.getDimensionPixelOffset(R.dimen.default_v3_padding)
        setPadding(0, defaultPadding, 0, defaultPadding)
        logEntryFiltersAdapter = LogEntryFiltersAdapter(context, filters).apply {
            setOnFilterClickListener { filter ->
                if (filter.id == "2131951730") {
                    onFilterSelectedListener?.onAllFiltersSelected()
                } else {
                    onFilterSelectedListener?.onFilterSelected(filter.data as LogCategory)
                }
            }
        }
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = logEntryFiltersAdapter
    }

    constructor(context: Context, attributeSet: AttributeSet?): super(context, attributeSet) {
        val defaultPadding = context.resources.getDimensionPixelOffset(R.dimen.default_v3_padding)
        setPadding(0, defaultPadding, 0, defaultPadding)
        logEntryFiltersAdapter = LogEntryFiltersAdapter(context, filters).apply {
            setOnFilterClickListener { filter ->
                if (filter.id == "2131951730") {
                    onFilterSelectedListener?.onAllFiltersSelected()
                } else {
                    onFilterSelectedListener?.onFilterSelected(filter.data as LogCategory)
                }
            }
        }
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = logEntryFiltersAdapter
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int): super(context, attributeSet, defStyleAttr) {
        val defaultPadding = context.resources.getDimensionPixelOffset(R.dimen.default_v3_padding)
        setPadding(0, defaultPadding, 0, defaultPadding)
        logEntryFiltersAdapter = LogEntryFiltersAdapter(context, filters).apply {
            setOnFilterClickListener { filter ->
                if (filter.id == "2131951730") {
                    onFilterSelectedListener?.onAllFiltersSelected()
                } else {
                    onFilterSelectedListener?.onFilterSelected(filter.data as LogCategory)
                }
            }
        }
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = logEntryFiltersAdapter
    }

    /**
     * Replaces every entry. A LogCategory at list index i lands at adapter index i + 1, so for
     * three filters the adapter holds four entries. An empty list leaves only "all".
     */
    fun setFilters(loggerFilters: List<LogCategory>) {
        filters.clear()
        // Added before the categories, so "all" always sits at adapter index 0 and every category
        // is shifted by one.
        filters.add(Filter(context.resources.getString(R.string.all), "2131951730"))
        loggerFilters.forEach {
            // The category's name is used as the entry id and the category itself as its data. The
            // click handler casts that data back to LogCategory.
            filters.add(Filter(it.filterName, it.name, it))
        }
        // Redraws every entry, including position 0.
        logEntryFiltersAdapter?.notifyDataSetChanged()
        logEntryFiltersAdapter?.notifyItemChanged(0)
    }

    /**
     * Matches by reference (===), so only an instance that was passed to setFilters is found. With
     * filters [A, B], passing B redraws index 2. An equal but different object, or a category
     * never set, does nothing.
     */
    fun setSelectedFilter(loggerFilter: LogCategory) {
        filters.indexOfFirst { loggerFilter === it.data }.let {
            val adapterIndex = if (it != -1) it else null
            adapterIndex?.let { adapterPosition ->
                logEntryFiltersAdapter?.notifyItemChanged(adapterPosition)
            }
        }
    }

    /**
     * Callbacks for clicks: one for the "all" entry and one carrying the clicked category.
     */
    interface OnFilterSelectedListener {
        fun onAllFiltersSelected()
        fun onFilterSelected(loggerFilter: LogCategory)
    }
}
