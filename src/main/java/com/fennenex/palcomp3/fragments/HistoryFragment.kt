/*
 * Shows the listening history as a list that is reloaded on every resume: a background
 * HistoryLoader reads the history playlist, sorts it newest first and posts a LoadCompletion to
 * the main thread, which refills entries and stops the loading indicator. The entries list is
 * handed to HistoryAdapter in setupListView and is afterwards only changed in place, each change
 * followed by notifyDataSetChanged. Row taps, the options sheet and the menu all lead to playAt,
 * openArtist, removeEntry or a history clear. Connectivity is tracked between onResume and onPause
 * and passed on to the adapter.
 */
package com.fennenex.palcomp3.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.bumptech.glide.Glide
import com.foound.widget.AmazingListView
import com.google.android.gms.cast.framework.CastButtonFactory
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.ArtistActivity
import com.fennenex.palcomp3.activities.LibraryArtistActivity
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.backend.player.PlaylistSource
import com.fennenex.palcomp3.frontend.bottomsheets.lists.RecentlyPlayedBottomSheet
import com.fennenex.palcomp3.services.ConnectionMonitor
import unnamed.ActivityUtils
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import unnamed.BannerHelper
import unnamed.LoadingIndicator
import unnamed.ErrorDialog
import unnamed.ViewUtils
import unnamed.HistoryAdapter
import unnamed.HistoryEntry
import unnamed.HistoryManager
import unnamed.PlaylistNavigator
import unnamed.Playlist
import unnamed.PlaylistDatabase
import unnamed.PlaylistItem
import com.fennenex.palcomp3.backend.player.PlaylistType

class HistoryFragment : PalcoBaseFragment(), ConnectionMonitor.Listener {


    /**
     * Filled only by LoadCompletion and otherwise only filtered or emptied; its newest-first order
     * is what row ids and playAt indexes point into.
     */
    private val entries = ArrayList<HistoryEntry>()
    private lateinit var amazingListView: AmazingListView
    private lateinit var placeholderView: View

    private var adapter: HistoryAdapter? = null
    private var historyManager: HistoryManager? = null
    private var loadingIndicator: LoadingIndicator? = null
    /**
     * Read in onCreateView so the adapter starts with the current state, then refreshed on resume
     * and on connectivity callbacks.
     */
    private var connected: Boolean = false
    /**
     * The history playlist, set from the loader thread; it stays null until a load finds one, and
     * while it is null removeEntry skips the stored removal and the clear action returns early.
     */
    private var library: Playlist? = null
    /**
     * Stays false until the first LoadCompletion and is never reset, so the adapter's empty-state
     * callbacks cannot swap in the placeholder before any data has arrived.
     */
    private var dataLoaded: Boolean = false

    override fun onPause() {
        BannerHelper.pause(amazingListView)
        // Removed here and added back in onResume, so connectivity callbacks only arrive while the
        // fragment is resumed.
        ConnectionMonitor.getInstance().removeListener(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        BannerHelper.resume(amazingListView)
        ConnectionMonitor.getInstance().addListener(this)
        // Changes that happened while paused were not delivered, so the current state is read
        // again before the reload.
        connected = ConnectionMonitor.getInstance().isConnected(activity)
        adapter?.setConnected(connected)
        // Reloading on every resume picks up songs played since the list was last shown.
        loadHistory()
    }

    private fun loadHistory() {
        loadingIndicator?.start()
        val loader = HistoryLoader(this)
        // Each call starts a new thread; if two loads overlap, each posts its own completion and
        // the one posted last decides the list.
        Thread(loader).start()
    }

    /**
     * Runs on the thread started by loadHistory and keeps a reference to the fragment until it
     * finishes.
     */
    private class HistoryLoader(val fragment: HistoryFragment) : Runnable {
        override fun run() {
            val database = PlaylistDatabase()
            val playlist = database.getHistoryPlaylist()
            // When there is no history playlist (nothing was ever played), an empty list is
            // posted, so the loading ends and the placeholder shows.
            if (playlist != null) {
                fragment.library = playlist
                // The stored name is set to the localized menu title; this is skipped when the
                // fragment has no context, for instance after it was detached.
                fragment.context?.resources?.getString(R.string.menu_listened)?.let { database.setPlaylistName(playlist, it) }
                // Example: entries played at times 10, 30 and 20 end up in the order 30, 20, 10.
                val list = database.getEntries(playlist.getId()).sortedWith(RecencyComparator())
                val completion = LoadCompletion(list, this, database)
                Handler(Looper.getMainLooper()).post(completion)
            } else {
                Handler(Looper.getMainLooper()).post(LoadCompletion(emptyList(), this, database))
            }
        }

    }

    private class LoadCompletion(
            private val list: List<HistoryEntry>,
            private val loader: HistoryLoader,
            database: PlaylistDatabase
    ) : Runnable {

        /**
         * Runs on the main thread, so entries is only replaced there.
         */
        override fun run() {
            val fragment = loader.fragment
            // A result that arrives after the fragment was removed is dropped without touching the
            // list.
            if (fragment.isAdded) {
                // Set before notifying so any empty-state callback from the adapter from here on
                // is applied to the views.
                fragment.dataLoaded = true
                fragment.entries.clear()
                fragment.entries.addAll(list)
                fragment.adapter?.notifyDataSetChanged()
                // Pairs with the start() call in loadHistory.
                fragment.loadingIndicator?.cancel()
            }
        }

    }

    override fun onConnectivityChange(connected: Boolean) {
        this.connected = connected
        // Only called while this fragment is registered, that is between onResume and onPause.
        adapter?.setConnected(connected)
    }

    /**
     * Orders HistoryEntry values by played time, newest first, by comparing the second argument's
     * time with the first's; any other type makes the cast throw. Example: A at 10 and B at 20
     * give compareValues(20, 10) > 0, so A goes after B.
     */
    private class RecencyComparator<T>: Comparator<T> {

        override fun compare(o1: T, o2: T): Int {
            val date1 = (o2 as HistoryEntry).getRecord().getPlayedAt()
            val date2 = (o1 as HistoryEntry).getRecord().getPlayedAt()
            return compareValues(date1, date2)
        }
    }

    /**
     * Remove the record from the list and from the stored history, so the next reload doesn't
     * bring it back.
     *
     * @param entry the entry to be removed from the list.
     */
    private fun removeEntry(entry: HistoryEntry) {
        // Found by its song, as in playEntry.
        val song = entry.getItem().getSong().playable
        // Every entry with the same song id and url is removed, so repeated plays of that song
        // vanish together.
        entries.removeAll { it.getItem().getSong().playable.let { p -> p.id == song.id && p.url == song.url } }
        adapter?.notifyDataSetChanged()
        // The stored removal runs on its own thread and only when the history playlist is loaded;
        // the list is updated at once without waiting for it.
        library?.let { playlist -> Thread { PlaylistDatabase().remove(playlist, entry.getItem().getSong().playable) }.start() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true)

        // Analytics.
        val fromDrawerMenu = if (arguments != null) requireArguments().getBoolean("fromDrawerMenu", false) else false
        // Screen analytics are sent only when the fromDrawerMenu argument is true; missing
        // arguments count as false.
        if (fromDrawerMenu) {
            AnalyticsTracker.logScreen(activity, "/AbaHistorico")
            AnalyticsTracker.trackScreen("/AbaHistorico")
        }
    }

    /**
     * Play the list from the starting point.
     * @param start - the playlist starting position.
     */
    private fun playAt(start: Int, isRandom: Boolean) {
        if (entries.isEmpty()) {
            ErrorDialog().show(context, context?.getString(R.string.empty_playlist))
            return
        }

        // Take the first artist image found among the first ten songs.
        val list = ArrayList<PlaylistItem>(entries.map { it.getItem() })
        // Only the first ten songs are looked at and the first with an artist image wins; if none
        // has one, the cover image is null.
        val cast = list.take(10).firstOrNull { it.getSong().getArtistImage() != null }
        val artist = cast?.getSong()?.getArtistImage()
        val artistImage: String? = artist

        // The navigator is configured in full before play(), which comes last.
        val player = PlaylistNavigator.from(requireContext(), list.map { it.getSong().playable })
        player.shuffle(isRandom)
        // Caps the start at the last index, e.g. 15 with 10 entries starts at 9.
        player.startIndex(start.coerceAtMost(list.lastIndex))
        player.origin(PlaylistOrigin.History())
        player.type(PlaylistType.HISTORY, null)
        player.setCoverImage(artistImage)
        player.source(PlaylistSource.history())
        player.play()

    }


    /**
     * Open the artist activity.
     * @param entry the history entry.
     * @param activity the parent activity.
     */
    private fun openArtist(entry: HistoryEntry, activity: Activity?) {
        // Local songs open the library artist screen by artist id and name; others open the artist
        // screen by artist_dns. Both mark the origin as history.
        if (entry.getItem().getSong().isLocal()) {
            val intent = Intent(activity, LibraryArtistActivity::class.java)
            intent.putExtra("android_artist_id", entry.getItem().getSong().getArtistId())
            intent.putExtra("artist_name", entry.getItem().getSong().getArtistName())
            intent.putExtra("playlist_origin", PlaylistOrigin.History())
            // startActivity goes through PalcoBaseFragment, which may report the navigation.
            startActivity(intent)
        } else {
            val intent = Intent(activity, ArtistActivity::class.java)
            intent.putExtra("artist_dns", entry.getItem().getSong().getArtistDns())
            intent.putExtra("playlist_origin", PlaylistOrigin.History())
            startActivity(intent)

        }
    }


    /**
     * Play the history starting at the given entry.
     * @param artist the history entry to start from.
     */
    private fun playEntry(artist: HistoryEntry) {
        // Found by its song (id and url, as the history keeps it): an options sheet left open over a
        // reload holds an entry that is no longer in entries.
        val song = artist.getItem().getSong().playable
        // The first match is used, so for a song played more than once playback starts at its
        // newest play; indexOfFirst gives -1 when nothing matches.
        val index = entries.indexOfFirst { it.getItem().getSong().playable.let { p -> p.id == song.id && p.url == song.url } }
        playAt(index, false)
    }


    /**
     * Shows a bottom sheet with available actions for the artist.
     * @param artist History record be actioned on.
     */
    private fun showEntryOptions(artist: HistoryEntry) {

        val currentActivity = activity
        if (currentActivity == null || ActivityUtils.isDestroyed(currentActivity))
            return

        // The sheet's three actions, in order: play from this entry, open its artist, remove it;
        // all act on the entry captured here.
        val actions = RecentlyPlayedBottomSheet(
                { playEntry(artist) },
                { openArtist(artist, activity) },
                { removeEntry(artist) }
        )
        actions.show(requireActivity())
    }


    private fun setupListView(inflater: LayoutInflater) {

        val act = activity
        act?.let { activity ->
            if (ActivityUtils.isDestroyed(activity)) {
                // This return leaves setupListView itself, so the adapter stays null and the list
                // gets no listeners.
                return
            }

            val adapterListener = object : HistoryAdapter.Listener {
                override fun onItemMoreClick(entry: HistoryEntry, position: Int) {
                    showEntryOptions(entry)
                }

                override fun onEmptyStateChanged(isEmpty: Boolean) {
                    // Ignored until the first load has finished, so the list is not hidden while
                    // it is still loading.
                    if (dataLoaded) {
                        if (isEmpty) {
                            amazingListView.visibility = View.GONE
                            placeholderView.visibility = View.VISIBLE
                        } else {
                            amazingListView.visibility = View.VISIBLE
                            placeholderView.visibility = View.GONE
                        }
                    }
                }

            }

            // Configure list view.
            adapter = HistoryAdapter(activity, entries, adapterListener, connected, Glide.with(this))
            amazingListView.onItemLongClickListener = object : AdapterView.OnItemLongClickListener {
                override fun onItemLongClick(parent: AdapterView<*>, view: View?, position: Int, id: Long): Boolean {
                    // Rows with id -1 are not history entries; returning false leaves the long
                    // press unhandled.
                    if (id == (-1).toLong()) {
                        return false
                    }
                    // The row id, not the position, is used as the index into entries.
                    val entry = this@HistoryFragment.entries[id.toInt()]
                    showEntryOptions(entry)
                    return true
                }
            }

            amazingListView.onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    // Same id-as-index rule as the long press; playAt caps an index past the end.
                    playAt(id.toInt(), false)
                }
            }
            amazingListView.adapter = adapter

            // Inflated against the list for its layout parameters but not attached; the list shows
            // it as its pinned header.
            val scrollHeader = inflater.inflate(R.layout.line_list_header, amazingListView, false)
            amazingListView.setPinnedHeaderView(scrollHeader)
        }
    }


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val fragmentLayout = inflater.inflate(R.layout.fragment_history, container, false) as ViewGroup

        // Read before setupListView so the adapter starts with the right state.
        connected = ConnectionMonitor.getInstance().isConnected(requireActivity())

        // Initialize helpers.
        historyManager = HistoryManager(requireActivity())

        // Startup.
        amazingListView = fragmentLayout.findViewById(R.id.amazing_list)
        amazingListView.visibility = View.VISIBLE

        placeholderView = fragmentLayout.findViewById(R.id.empty_list_placeholder)

        val loading = fragmentLayout.findViewById<View>(R.id.loading)
        // Started in loadHistory and cancelled in LoadCompletion.
        loadingIndicator = ViewUtils.createTimer(loading)

        // Needs amazingListView set above, so it must come after the view lookups.
        setupListView(inflater)
        return fragmentLayout
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val activity = activity
        if (activity == null || ActivityUtils.isDestroyed(activity)) {
            return super.onOptionsItemSelected(item)
        }

        when (item.itemId) {

            R.id.mlPlay -> {
                // Plays from the first, that is newest, entry.
                playAt(0, false)
                return true
            }

            R.id.mlPlayRandom -> {
                // Same start index, with shuffle turned on.
                playAt(0, true)
                return true
            }

            R.id.mlClear -> {
                // With no playlist or nothing listed, the item is still consumed but nothing is
                // cleared.
                if (library == null || entries.isEmpty())
                    return true

                historyManager?.clearHistory(library!!, object : HistoryManager.Callback {
                    override fun onSuccess() {
                        // The local list is emptied only when the manager reports success.
                        entries.clear()
                        adapter?.notifyDataSetChanged()
                    }
                }, activity.supportFragmentManager)

                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.history, menu)
        // Must follow the inflate call, since it looks up media_route_menu_item in the inflated
        // menu.
        CastButtonFactory.setUpMediaRouteButton(activity, menu, R.id.media_route_menu_item)
        super.onCreateOptionsMenu(menu, inflater)
    }

    companion object{
        /**
         * Creates the fragment without arguments, so the drawer analytics flag reads as false.
         */
        fun create() = HistoryFragment()
    }
}
