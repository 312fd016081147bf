/*
 * Lists the entries reported by LogStore in a RecyclerView, through a CompositeAdapter that wraps
 * a LogAdapter and has a category filter bar attached. onCreate builds the filter view and
 * adapters before it subscribes to LogStore, so every delivery finds them ready. On each delivery,
 * onLogsReceived rebuilds the filter categories and replaces the filter listener, so the listener
 * always works on the latest list. It then shows that full list. Choosing one category filters
 * that list off the main thread, and choosing "all" shows it unfiltered.
 */
package com.fennenex.palcomp3.activities

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.customviews.LogEntryFiltersRecyclerView
import unnamed.AppUtils
import unnamed.CollectionUtils
import unnamed.CompositeAdapter
import java.lang.Integer
import unnamed.LogAdapter
import unnamed.LogEntry
import unnamed.LogCategory
import unnamed.LogStore
import java.util.Collections
import unnamed.bindView

class DebugActivity : PalcoBaseActivity() {

    internal val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    private val appBar: AppBarLayout by bindView(R.id.appbar)

    private val toolbar: Toolbar by bindView(R.id.toolbar)

    private var filterAdapter: CompositeAdapter? = null
    private var logAdapter: LogAdapter? = null
    private var filtersView: LogEntryFiltersRecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        filtersView = LogEntryFiltersRecyclerView(this)
        val logListAdapter = LogAdapter(this)
        logAdapter = logListAdapter
        val compositeAdapter = CompositeAdapter(logListAdapter)
        // The filter view must exist before it is attached here, which is why it is created first.
        compositeAdapter.attachFilters(filtersView!!)
        filterAdapter = compositeAdapter

        with(recyclerView) {
            layoutManager = LinearLayoutManager(this@DebugActivity)
            setHasFixedSize(true)
            adapter = filterAdapter
        }

        // Subscribed last so the adapters used by updateLogs are already set.
        LogStore.observe { logs -> updateLogs(this, logs) }
    }

    /**
     * Orders categories by enum ordinal, which is their declaration order in LogCategory.
     */
    private class FilterComparator : Comparator<LogCategory> {
        override fun compare(o1: LogCategory, o2: LogCategory): Int {
            return Integer.compare(o1.ordinal, o2.ordinal)
        }
    }

    internal fun onLogsReceived(logs: List<LogEntry>) {
        val filters = ArrayList<LogCategory>()
        for (entry in logs) {
            // Gathers the categories of the delivered entries through CollectionUtils.addUnique.
            CollectionUtils.addUnique(filters, entry.filter)
        }
        // A list of zero or one category needs no sort.
        if (filters.size > 1) {
            Collections.sort(filters, FilterComparator())
        }

        filtersView?.let {
            it.setFilters(filters)
            it.onFilterSelectedListener = object: LogEntryFiltersRecyclerView.OnFilterSelectedListener {
                override fun onAllFiltersSelected() {
                    showFilteredLogs(this@DebugActivity, logs)
                }

                override fun onFilterSelected(filter: LogCategory) {
                    // Filtering runs on a worker thread over the list captured for this delivery
                    // and keeps the original entry order. The result is posted to the main handler
                    // because the adapter must only be changed on the main thread.
                    Thread {
                        val newList = ArrayList<LogEntry>()
                        for (logEntry in logs) {
                            if (logEntry.filter == filter) {
                                newList.add(logEntry)
                            }
                        }
                        AppUtils.mainHandler().post { showFilteredLogs(this@DebugActivity, newList) }
                    }.start()
                }
            }
        }

        updateAdapter(logs)
    }

    /**
     * Swaps in the whole list and redraws everything. It does nothing while logAdapter is still
     * null.
     */
    internal fun updateAdapter(logs: List<LogEntry>) {
        logAdapter?.let {
            it.setItems(logs)
            it.notifyDataSetChanged()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            super.onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    companion object {

        private fun showFilteredLogs(activity: DebugActivity, logs: List<LogEntry>) {
            activity.updateAdapter(logs)
        }

        private fun updateLogs(activity: DebugActivity, logs: List<LogEntry>) {
            activity.onLogsReceived(logs)
        }
    }
}
