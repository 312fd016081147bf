/*
 * Shows the full, filtered result list for a search. Params are read from the intent as JSON
 * before super.onCreate and provide the toolbar title, the filter type and the first pages of
 * online and Letras results. These go into a new FilteredSearchResultFragment that replaces
 * whatever is in the searchFragment container. As a ResultsListenerHost the activity holds at most
 * one ResultsListener, and key events reach ViewUtils before the default handling.
 */
package com.fennenex.palcomp3.activities

import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.letras.LetrasSearchItem
import com.fennenex.palcomp3.backend.search.ElasticSearchItem
import com.fennenex.palcomp3.fragments.FilteredSearchResultFragment
import com.fennenex.palcomp3.frontend.ParamsManager
import com.fennenex.palcomp3.interfaces.ProGuardSafe
import unnamed.ResultsListener
import unnamed.ResultsListenerHost
import unnamed.ScreenLogger
import unnamed.ViewBinder
import unnamed.ViewUtils
import unnamed.AppEventBus

class SearchMoreResultsActivity : Hilt_SearchMoreResultsActivity(), ResultsListenerHost {

    private val toolbar by ViewBinder.bindView<Toolbar>(this, R.id.toolbar)

    /**
     * Every read uses a safe call, so a null here gives a fragment with null query, filter and
     * seed results, and a null title.
     */
    private var params: Params? = null
    private var fragment: FilteredSearchResultFragment? = null
    /**
     * Only one listener is kept; setListener overwrites any earlier one.
     */
    private var listener: ResultsListener? = null

    private fun registerListeners() {
        AppEventBus.getInstance().register(this)
        AppEventBus.instance.register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Params are read before super.onCreate and are ready before any later step of onCreate
        // uses them.
        params = ParamsManager.asJson().getFromIntent(intent, Params::class.java)
        ScreenLogger.logActivity("SearchMoreResultsActivity")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_more_results)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = params?.query

        val transaction = supportFragmentManager.beginTransaction()
        // The first result pages are given to the fragment before the transaction commits, so it
        // starts with them.
        fragment = FilteredSearchResultFragment.Companion.newInstance(query = params?.query, filter = params?.type)
            .apply {
                setOnlineItems(params?.firstOnlineResults)
                setLetrasItems(params?.firstLetrasResults)
            }
        // replace removes any fragment already in the container, including one restored on
        // recreation, rather than stacking a second one.
        transaction.replace(R.id.searchFragment, fragment!!)
        transaction.commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                super.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        registerListeners()
    }

    override fun onDestroy() {
        AppEventBus.getInstance().unregister(this)
        AppEventBus.instance.unregister(this)

        super.onDestroy()
    }

    override fun setListener(listener: ResultsListener) {
        this.listener = listener
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // When ViewUtils handles the key it returns true and the default handling is skipped.
        return ViewUtils.handleKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return ViewUtils.handleKeyUp(this, keyCode, event) || super.onKeyUp(keyCode, event)
    }

    /**
     * The listener is cleared only when it equals the stored one, so removal by a stale listener
     * leaves a newer registration in place.
     */
    override fun removeListener(listener: ResultsListener) {
        if (this.listener == listener) {
            this.listener = null
        }
    }

    /**
     * The type defaults to 0 when omitted in a Kotlin call. The two result lists sit outside the
     * constructor and start as null.
     */
    class Params(val query: String?, val type: Int? = 0) : ProGuardSafe {
        var firstOnlineResults: List<ElasticSearchItem>? = null

        var firstLetrasResults: List<LetrasSearchItem>? = null
    }

    companion object {
        private val tag = SearchMoreResultsActivity::class.java.simpleName
    }

}
