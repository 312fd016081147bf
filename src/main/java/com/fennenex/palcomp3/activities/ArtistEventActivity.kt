/*
 * Shows the details of one artist event: its title, ticket link, place, date, price and headline.
 * In onCreate, Params are read from the launching intent, and the event comes from one of two
 * sources. Either the event object passed in Params is bound at once, or it is fetched by id on
 * the IO dispatcher and bound on the main thread. bindEvent fills every view and wires the ticket
 * and map clicks. Event-bus registration and the scroll tracker are tied to lifecycle callbacks.
 * parentJob is cancelled in onDestroy, which stops any pending fetch.
 */
package com.fennenex.palcomp3.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.appbar.AppBarLayout
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.palcomp3.backend.graphql.models.ArtistEvent
import com.fennenex.palcomp3.frontend.ContentScrollTracker
import com.fennenex.palcomp3.frontend.ParamsManager
import com.fennenex.palcomp3.interfaces.ProGuardSafe
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppEventBus
import unnamed.AppIndexingHelper
import unnamed.ArtistEventDetails
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import unnamed.PackageUtils
import unnamed.ScreenLogger
import unnamed.applyTopInset
import unnamed.bindView
import unnamed.capitalizeFirst
import unnamed.observeTopInset

/**
 * Activity de detalhamento do evento.
 *
 */

class ArtistEventActivity: PalcoBaseActivity(), CoroutineScope
{

    // Views
    private val content: ScrollView by bindView(R.id.content)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val appBarLayout: AppBarLayout by bindView(R.id.appbar)
    private val eventHeaderContainer: ViewGroup by bindView(R.id.event_header_container)
    private val toolbarTitle: TextView by bindView(R.id.event_title)
    private val toolbarSubtitle: TextView by bindView(R.id.event_subtitle)
    private val headline: TextView by bindView(R.id.headline)
    private val callToActionButton: TextView by bindView(R.id.call_to_action_button)
    private val locationContainer: ViewGroup by bindView(R.id.location_container)
    private val dateTimeContainer: ViewGroup by bindView(R.id.datetime_container)
    private val priceContainer: ViewGroup by bindView(R.id.price_container)
    private val callToActionHeaderSpace: View by bindView(R.id.call_to_action_header_space)
    private val callToActionContentSpace: View by bindView(R.id.call_to_action_content_space)
    private val loadingView: View by bindView(R.id.loading)

    // Properties
    private lateinit var params: Params
    // Zero means no color: bindEvent skips applyDominantColor when both the event and the params
    // give 0.
    private var dominantColor: Int = 0
    // Stays null until bindEvent runs, so the home action can start ArtistActivity without a dns
    // if the fetch has not finished.
    private var artistDns: String? = null
    private var artistName: String? = null
    private val appIndexer = AppIndexingHelper()
    // Parent of every coroutine launched through this activity; cancelling it in onDestroy keeps a
    // late fetch result from reaching bindEvent.
    private val parentJob = Job()

    // Needs params to be set already (onCreate does this first). It also hides the loading view,
    // so it must run on the main thread.
    @SuppressLint("SetTextI18n,SimpleDateFormat")
    private fun bindEvent(event: ArtistEventDetails)
    {
        loadingView.visibility = View.GONE

        // Artist data falls back to the launch params when missing
        dominantColor = event.artist?.dominantColor ?: params.dominantColor
        artistName = event.artist?.name ?: params.artistName
        artistDns = event.artist?.dns ?: params.artistDns

        // Indexing happens only when dns, name and eventId are all non-null. An event passed as
        // graphQlEvent without an eventId in Params is therefore never indexed.
        indexEvent(artistDns, artistName, params.eventId)
        if (dominantColor != 0)
            applyDominantColor(dominantColor)
        toolbarTitle.text = event.title
        // From the cities list the subtitle shows the artist name, and is left unset if there is
        // none; otherwise it shows city and state, e.g. "Recife - PE".
        if (params.fromCities)
        {
            if (!artistName.isNullOrEmpty())
                toolbarSubtitle.text = artistName
        }
        else
        {
            toolbarSubtitle.text = "${event.city} - ${event.state}"
        }

        // Call to action
        val ticketUri: Uri? = event.ticketUrl?.takeIf { it.isNotEmpty() }?.let {
            // Any exception from parsing is treated like a missing URL, which hides the button.
            return@let try {
                Uri.parse(it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        // The button is hidden together with both spacer views so no empty gap is left in the
        // header or content.
        if (ticketUri == null)
        {
            callToActionButton.isVisible = false
            callToActionHeaderSpace.isVisible = false
            callToActionContentSpace.isVisible = false
        }
        else
        {
            callToActionButton.setOnClickListener {
                onTicketClicked(ticketUri, it)
            }
        }

        // Location
        locationContainer.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.thumb_show_local)
        locationContainer.findViewById<TextView>(R.id.title).text = event.placeName
        locationContainer.findViewById<TextView>(R.id.subtitle).text = event.address

        // DateTime
        val icon = dateTimeContainer.findViewById<ImageView>(R.id.icon)
        val title = dateTimeContainer.findViewById<TextView>(R.id.title)
        val subtitle = dateTimeContainer.findViewById<TextView>(R.id.subtitle)
        // The same calendar is read twice: first for the current year, then after being moved to
        // the event time.
        val instance = GregorianCalendar.getInstance()
        val currentYear = instance.get(Calendar.YEAR)
        instance.timeInMillis = event.date.time
        val eventYear = instance.get(Calendar.YEAR)
        val timeFormat = SimpleDateFormat(resources.getString(R.string.artist_event_time_format))
        // Picks the date format by year: an event in the current year uses the short format, and
        // one in any other year (past or future) uses the format with the year.
        val dateFormat =
            if (currentYear == eventYear)
                SimpleDateFormat(resources.getString(R.string.artist_event_date_format))
            else
                SimpleDateFormat(resources.getString(R.string.artist_event_date_with_year_format))
        icon.setImageResource(R.drawable.thumb_show_data)
        // Only the date line is capitalized; the time line uses the time format unchanged.
        title.text = dateFormat.format(instance.time).capitalizeFirst()
        subtitle.text = timeFormat.format(instance.time)

        // Price
        val priceIcon = priceContainer.findViewById<ImageView>(R.id.icon)
        val priceTitle = priceContainer.findViewById<TextView>(R.id.title)
        val priceSubtitle = priceContainer.findViewById<TextView>(R.id.subtitle)
        priceIcon.setImageResource(R.drawable.thumb_show_price)
        priceTitle.text = getString(R.string.prices)
        // Covers all four PriceType values. For PAID, priceValue is converted to a double and
        // formatted into prices_value; any failure there is logged and the price shows
        // ticket_unknown instead.
        val price = when (event.priceType)
        {
            ArtistEvent.PriceType.PAID -> try {
                val priceText = getString(R.string.prices_value)
                String.format(priceText, event.priceValue.toDouble())
            } catch (e: Exception) {
                ScreenLogger.logException(e)
                getString(R.string.ticket_unknown)
            }
            ArtistEvent.PriceType.DONATION -> getString(R.string.ticket_charity)
            ArtistEvent.PriceType.FREE -> getString(R.string.ticket_free)
            ArtistEvent.PriceType.UNKNOWN -> getString(R.string.ticket_unknown)
        }
        priceSubtitle.text = price

        // Headline
        if (!event.headline.isNullOrEmpty())
            headline.text = event.headline
        else
            headline.isVisible = false

        // The listener captures this event, so the map query always uses the data that was bound.
        locationContainer.setOnClickListener {
            onMapClicked(event, it)
        }
    }

    private fun registerListeners()
    {
        // Two separate registrations; onDestroy undoes the same pair.
        AppEventBus.getInstance().register(this)
        AppEventBus.register(this)
    }

    private fun releaseAppIndexing() { appIndexer.release() }

    // Runs on the IO dispatcher. It returns null when the call throws IOException (logged), when
    // the response is not successful, or when body, data or event is missing. Other exceptions are
    // not caught here.
    private suspend fun requestEvent(eventId: Int): ArtistEvent?
    {
        return withContext(Dispatchers.IO) {
            val response = try {
                GraphQLService.getArtistEvent(eventId).execute()
            } catch (e: IOException) {
                ScreenLogger.logException(e)
                return@withContext null
            }
            if (response.isSuccessful)
                return@withContext response.body()?.data?.event
            else
                return@withContext null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_artist_event)

        // Must come first: trackArtistAgenda and bindEvent both read params.
        params = ParamsManager.asJson().getFromIntent(intent, Params::class.java)
        loadingView.visibility = View.VISIBLE

        appBarLayout.observeTopInset { appBarLayout.applyTopInset(it) }

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        trackArtistAgenda(params.artistDns)

        // If there is neither an event nor an id, or the fetch returns null, the loading view
        // stays visible and no view is filled.
        val graphQlEvent = params.graphQlEvent
        if (graphQlEvent != null)
        {
            bindEvent(ArtistEventDetails(graphQlEvent))
        }
        else
        {
            val eventId = params.eventId
            if (eventId != null)
            {
                // Runs on the main dispatcher through coroutineContext, so bindEvent runs on the
                // main thread after requestEvent switches back from IO.
                launch {
                    val event = requestEvent(eventId)
                    if (event != null)
                    {
                        bindEvent(ArtistEventDetails(event))
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean
    {
        menuInflater.inflate(R.menu.artist_carnaval_event, menu)
        // Must follow the inflate, because it looks up media_route_menu_item in the menu just
        // inflated.
        CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.media_route_menu_item)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy()
    {
        AppEventBus.getInstance().unregister(this)
        AppEventBus.unregister(this)
        releaseAppIndexing()
        parentJob.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        when (item.itemId)
        {
            R.id.menu_search -> startActivity(Intent(
                this, SearchActivity::class.java))

            // When opened from app indexing there is no back stack, so it opens ArtistActivity
            // with the current artistDns and finishes; otherwise it behaves like back.
            android.R.id.home ->
            {
                if (isOpenedFromAppIndexing())
                {
                    val artistAct = Intent(this, ArtistActivity::class.java)
                    artistAct.putExtra("artist_dns", artistDns)
                    startActivityFromAppIndexing(artistAct)
                    finish()
                }
                else
                {
                    super.onBackPressed()
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Reached only for search and home, the two items handled here.
        return true
    }

    override fun onResume()
    {
        super.onResume()
        registerListeners()
    }

    override fun onStart()
    {
        super.onStart()
        // Attached in onStart and detached in onStop, so tracking covers only the visible period.
        ContentScrollTracker.attach(content)
    }

    override fun onStop()
    {
        ContentScrollTracker.detach(content)
        super.onStop()
    }

    // With name "Ana", the schedule label and id 42, the title reads "Ana: <label> - 42". The web
    // and android-app URIs both embed dns and id in the same path shape.
    private fun indexEvent(dns: String?, name: String?, eventId: Int?)
    {
        if (dns != null && name != null && eventId != null)
        {
            val title = String.format("%s: %s - %s",
                name, getString(R.string.menu_schedule), eventId)
            val urlWeb = String.format(
                "https://www.musicapp.example/%s/agenda/%s/", dns, eventId)
            val webUri = Uri.parse(urlWeb)
            val urlApp = String.format(
                "android-app://com.fennenex.palcomp3/http/musicapp.example/%s/agenda/%s/", dns, eventId)
            val appUri = Uri.parse(urlApp)

            appIndexer.index(appUri, webUri, title)
        }
    }

    // With a non-empty dns, e.g. "ana", the analytics path becomes
    // "/PaginaArtista/ana/Agenda/Evento"; otherwise the generic constant is sent to both trackers.
    private fun trackArtistAgenda(dns: String?)
    {
        if (!dns.isNullOrEmpty())
        {
            ScreenLogger.trackScreenWithArtist(SCREEN_ARTIST_AGENDA_EVENT, params.artistDns)
            val screenArtistAgenda = String.format(
                "/PaginaArtista/%s/Agenda/Evento", dns)
            AnalyticsTracker.trackScreenView(this, screenArtistAgenda)
        }
        else
        {
            ScreenLogger.trackScreen(SCREEN_ARTIST_AGENDA_EVENT)
            AnalyticsTracker.trackScreenView(this, SCREEN_ARTIST_AGENDA_EVENT)
        }
    }

    private fun applyDominantColor(color: Int)
    {
        appBarLayout.setBackgroundColor(color)
        eventHeaderContainer.setBackgroundColor(color)
        callToActionButton.setTextColor(color)
    }

    private fun onTicketClicked(uri: Uri, view: View)
    {
        AnalyticsTracker.trackTicketClick(this)

        val intent = Intent(Intent.ACTION_VIEW, uri)
        try
        {
            startActivity(intent)
        }
        catch (e: Exception)
        {
            ScreenLogger.logException(e)
        }
    }

    // Builds a geo query from place, address, city and state. The intent is pinned to the maps
    // package only when it is installed, otherwise any handler may open it. A failing
    // startActivity is logged, not rethrown.
    private fun onMapClicked(event: ArtistEventDetails, view: View)
    {
        val locationText = String.format("%s, %s - %s - %s", event.placeName,
            event.address, event.city, event.state)

        val applicationHasMaps = PackageUtils.isAppInstalled(
            this, "com.google.android.apps.maps")

        val locationUri = Uri.parse(String.format("geo:0,0?q=%s", locationText))
        val intent = Intent(Intent.ACTION_VIEW, locationUri)
        if (applicationHasMaps)
            intent.setPackage("com.google.android.apps.maps")

        try
        {
            startActivity(intent)
        }
        catch (e: Exception)
        {
            ScreenLogger.logException(e)
            e.printStackTrace()
        }
    }

    // Delegates to the lazily built scope, whose context is parentJob plus the main dispatcher.
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    private val scope: CoroutineScope by lazy { CoroutineScope(parentJob + Dispatchers.Main) }

    // Launch arguments read from the intent in onCreate. graphQlEvent or eventId supplies the
    // event, while artistName, artistDns and dominantColor are fallbacks used by bindEvent when
    // the event's artist data is missing.
    class Params(
        val graphQlEvent: ArtistEvent? = null,
        val eventId: Int? = null,
        val fromCities: Boolean = false,
        val artistName: String? = null,
        val artistDns: String? = null,
        val dominantColor: Int = 0): ProGuardSafe

    companion object
    {
        private const val SCREEN_ARTIST_AGENDA_EVENT = "/PaginaArtista/Agenda/Evento"
    }
}
