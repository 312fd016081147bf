/*
 * Shows an artist's schedule as a list: onCreate reads the artist_dns and artist_color extras,
 * sets up the toolbar, adapter and error view, then fetches the schedule through GraphQLService
 * and hands the nodes to ArtistSchedulesAdapter. Tapping an event, or a match on highlightEventId
 * after loading, opens ArtistEventActivity with that event. The lifecycle callbacks come in pairs:
 * onStart attaches the scroll tracker and starts app indexing, and onStop undoes both. onResume
 * registers with AppEventBus, and onDestroy unregisters.
 */
package com.fennenex.palcomp3.activities

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.appbar.AppBarLayout
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.ArtistEvent
import com.fennenex.palcomp3.backend.graphql.models.ArtistResponse
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.backend.network.NetworkError
import com.fennenex.palcomp3.frontend.ButteryProgressBar
import com.fennenex.palcomp3.frontend.ContentScrollTracker
import com.fennenex.palcomp3.frontend.NetworkErrorView
import com.fennenex.palcomp3.frontend.ParamsManager

import unnamed.AppEventBus
import unnamed.AppIndexingHelper
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import unnamed.ArtistSchedulesAdapter
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import unnamed.NetworkErrorViewController
import unnamed.GraphQLCallback
import unnamed.ScreenLogger
import unnamed.ViewUtils
import unnamed.bindView
import androidx.core.content.ContextCompat

class ArtistSchedulesActivity : PalcoBaseActivity() {
    // views
    private val appBar by bindView<AppBarLayout>(R.id.appbar)
    private val toolbar by bindView<Toolbar>(R.id.toolbar)
    private val networkErrorView by bindView<NetworkErrorView>(R.id.offline_error_view)
    private val loading by bindView<ButteryProgressBar>(R.id.loading)
    private val recyclerView by bindView<RecyclerView>(R.id.recycler_view)

    // vars
    private var artistDns: String? = null
    /**
     * Stays null when the activity starts without extras; onScheduleClick then passes 0 instead.
     */
    private var artistColor: Int? = null
    private var highlightEventId : String? = null
    private var errorHandler: NetworkErrorViewController? = null
    private var adapter : ArtistSchedulesAdapter? = null
    /**
     * Started in onStart through indexAppLink and stopped in onStop, so indexing only runs while
     * the screen is visible.
     */
    private val appLinks = AppIndexingHelper()

    private fun unbindAppLinks() {
        appLinks.stop()
    }

    /**
     * Does nothing when no artist_dns extra was given, so neither the spinner nor a request
     * appears. It is also the retry action of errorHandler.
     */
    private fun loadSchedule() {
        artistDns?.let { artistDns ->
            loading.visibility = View.VISIBLE
            GraphQLService.getArtistSchedule(artistDns).enqueue(object : GraphQLCallback<GraphQLResponse<ArtistResponse>>() {
                // Both callbacks hide the spinner first, so it never stays visible after a request
                // ends.
                override fun onError(error: NetworkError?, code: Int) {
                    loading.visibility = View.GONE
                    errorHandler?.handleError(error)
                }

                override fun onSuccess(graphQLResponse: GraphQLResponse<ArtistResponse>?) {
                    loading.visibility = View.GONE
                    adapter?.let { adapter ->
                        with(adapter) {
                            // Any null link in the response chain passes null to the adapter
                            // instead of throwing.
                            setItems(graphQLResponse?.data?.artist?.schedule?.nodes)
                            notifyDataSetChanged()
                            // Opens the event screen for every loaded item whose id equals
                            // highlightEventId; without a match, only the list is shown.
                            if (this@ArtistSchedulesActivity.highlightEventId!=null) {
                                this.getItems()?.forEach {
                                    if (it.id==this@ArtistSchedulesActivity.highlightEventId) {
                                        this@ArtistSchedulesActivity.onScheduleClick(it)
                                    }
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Registers with both the default AppEventBus instance and the static AppEventBus, and
     * onDestroy unregisters from both.
     */
    private fun registerListeners() {
        AppEventBus.getDefault().register(this)
        AppEventBus.register(this)
    }

    /**
     * Forwards the tapped event together with the artist's color and dns, so the event screen can
     * use the same color and artist without fetching them again.
     */
    private fun onScheduleClick(event: ArtistEvent) {
        val params = ArtistEventActivity.Params(
                graphQlEvent = event,
                dominantColor = artistColor ?: 0,
                artistDns = artistDns)

        val intent = ParamsManager.asJson().createIntent(this, ArtistEventActivity::class.java, params)
        startActivity(intent)
    }

    private fun indexAppLink() {
        artistDns?.let {
            val title = it + " - " + resources.getString(R.string.menu_schedule)

            val phoneUrl = String.format("https://www.palcomp3.com.br/%s/agenda.htm", it)
            val phoneUri = Uri.parse(phoneUrl)
            val appUri = Uri.parse(String.format("android-app://com.fennenex.palcomp3/http/palcomp3.com.br/%s/agenda.htm", it))
            appLinks.start(appUri, phoneUri, title)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_artist_schedules)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) ViewUtils.setVisibility(appBar, 0)

        toolbar.title = getString(R.string.show_schedule)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val extras = intent.extras
        if (extras != null) {
            artistDns = extras.getString("artist_dns")
            // getInt returns a plain Int that falls back to the artist_default_color resource, so
            // the !! on the next line cannot fail.
            artistColor = extras.getInt("artist_color", ContextCompat.getColor(this, R.color.artist_default_color))
            appBar.setBackgroundColor(artistColor!!)
        }

        // Both calls run even when artistDns is null; the formatted path then contains the text
        // "null".
        ScreenLogger.log("/PaginaArtista/Agenda", artistDns)
        AnalyticsTracker.trackScreen(this, String.format("/PaginaArtista/%s/Agenda", artistDns))

        // init list
        adapter = ArtistSchedulesAdapter(this).apply {
            setOnEventClickListener(::onScheduleClick)
        }

        // Inside run, a bare adapter would mean the RecyclerView's own property, so the qualified
        // name is needed to assign the activity's adapter.
        recyclerView.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@ArtistSchedulesActivity)
            adapter = this@ArtistSchedulesActivity.adapter
        }

        // init error handler
        errorHandler = NetworkErrorViewController(this, networkErrorView, false).apply {
            setRetryListener(object : NetworkErrorViewController.RetryListener {
                override fun onRetry() {
                    loadSchedule()
                }
            })
        }

        // Called last because its callbacks reach adapter and errorHandler through ?.; with an
        // earlier call, a fast response would find them null and be dropped.
        loadSchedule()
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.artist_events, menu)
        CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.media_route_menu_item)
        return true
    }

    override fun onDestroy() {
        AppEventBus.getDefault().unregister(this)
        AppEventBus.unregister(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_search -> {
                startActivity(Intent(this, SearchActivity::class.java))
                return true
            }
            android.R.id.home -> {
                // When the screen was reached through app indexing, Up starts ArtistActivity for
                // the same artist and closes this screen. Otherwise it acts like Back.
                if (isOpenedFromAppIndexing()) {
                    val intent = Intent(this, ArtistActivity::class.java)
                    intent.putExtra("artist_dns", artistDns)
                    startActivityFromAppIndexing(intent)
                    finish()
                } else super.onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        // Runs on every resume, before super.onResume().
        registerListeners()
        super.onResume()
        ScreenLogger.log("/PaginaArtista/Agenda", artistDns)
    }

    override fun onStart() {
        super.onStart()
        ContentScrollTracker.attach(recyclerView)
        indexAppLink()
    }

    override fun onStop() {
        ContentScrollTracker.detach(recyclerView)
        unbindAppLinks()
        super.onStop()
    }
}
