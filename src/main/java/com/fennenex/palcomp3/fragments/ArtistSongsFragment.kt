/*
 * Shows one artist's songs in a list ordered by popularity, by recency or as downloaded songs, and
 * reloads the list on demand. The host context must implement Callback, which onAttach checks;
 * load asks it for songs, and its handler either sorts them and passes them to the adapter or
 * switches to the error view. In popular mode, a header of filters picks between weekly, monthly
 * and all-time comparators, and the chosen filter id is stored in the fragment arguments so it
 * survives view recreation. A download listener is added in onCreateView and removed in
 * onDestroyView, and it reloads the list with the progress indicator.
 */
package com.fennenex.palcomp3.fragments

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.PalcoBaseActivity
import com.fennenex.palcomp3.customviews.SongFiltersRecyclerView
import com.fennenex.palcomp3.frontend.ButteryProgressBar
import com.fennenex.palcomp3.frontend.NetworkErrorView
import com.fennenex.palcomp3.frontend.ParamsManager
import com.fennenex.utillibrary.IO.HttpRequestManager
import com.fennenex.palcomp3.backend.network.NetworkError
import unnamed.LoadingIndicator
import unnamed.AppEventBus
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import unnamed.HeaderFooterRecyclerAdapter
import unnamed.MusicListAdapter
import unnamed.PlaybackHelper
import unnamed.SortableItem
import unnamed.SongComparators
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker.Screen as SourceScreen

class ArtistSongsFragment: PalcoBaseFragment() {
  private var sortMode = MOST_RECENT
  /**
   * Used only in popular mode; onCreateView may replace this with a filter id saved in the
   * arguments.
   */
  private var selectedFilterId = "2131362380"
  private var listener: Callback? = null
  private lateinit var params: Params
  private lateinit var rootView: ViewGroup
  private lateinit var recyclerView: RecyclerView
  private lateinit var errorView: NetworkErrorView
  private lateinit var countdown: LoadingIndicator

  private var playbackHelper: PlaybackHelper? = null
  private lateinit var adapter: MusicListAdapter

  private fun sortSongs(list: List<SortableItem>): List<SortableItem> {
    return when (sortMode) {
      MOST_POPULAR -> {
        // Filter view ids, kept as strings
        when (selectedFilterId) {
          "2131362380" -> list.sortedWith(songComparatorWeekly)
          "2131362379" -> list.sortedWith(songComparatorMonthly)
          "2131362378" -> list.sortedWith(songComparatorGeneral)
          else -> list
        }
      }
      MOST_RECENT, DOWNLOADED_SONGS -> list.sortedWith(songComparator)
      else -> list
    }
  }

  private fun showSongs(songs: List<SortableItem>) {
    errorView.visibility = View.GONE
    recyclerView.visibility = View.VISIBLE

    // The filter id is passed along with the songs, so the adapter gets both before the notify
    // call.
    adapter.setFilterId(selectedFilterId)
    adapter.setSongs(songs)
    adapter.notifyDataSetChanged()
  }

  private fun showError(error: NetworkError) {
    when (error) {
      NetworkError.NO_CONNECTION -> errorView.setError(HttpRequestManager.ErrorCode.NO_INTERNET)
      NetworkError.EMPTY_RESPONSE -> errorView.setError(HttpRequestManager.ErrorCode.EMPTY)
      NetworkError.SERVER_ERROR -> errorView.setError(HttpRequestManager.ErrorCode.GENERAL)
      else -> errorView.setError(HttpRequestManager.ErrorCode.GENERAL)
    }

    errorView.setOnClickListener {
      // An empty result is not retried on tap. Any other error hides the error view and reloads
      // with the indicator.
      if (error == NetworkError.EMPTY_RESPONSE) return@setOnClickListener
      errorView.visibility = View.GONE
      load(true)
    }
    errorView.visibility = View.VISIBLE
    recyclerView.visibility = View.GONE
  }

  private fun load(withCountdown: Boolean) {
    if (withCountdown) countdown.countdown()

    // The handler may run after the view or activity is gone, so it returns early when the
    // fragment has no activity or the activity is finishing.
    listener?.fetchSongs(sortMode) { error, songs ->
      val activity = activity ?: return@fetchSongs
      if (activity.isFinishing) return@fetchSongs

      // Storage permission is checked only once the fetch returns. Without it, the fetched songs
      // are dropped and the error view's action asks the activity for the permission.
      if (sortMode == DOWNLOADED_SONGS &&
          ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        errorView.setStoragePermissionError {
          (activity as PalcoBaseActivity).ensurePermission(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        countdown.finish()
        return@fetchSongs
      }

      if (error == null) {
        // A null error with a null or empty list is treated as an empty response, so the error
        // view shows instead of a blank list.
        if (songs.isNullOrEmpty()) {
          showError(NetworkError.EMPTY_RESPONSE)
        } else {
          showSongs(sortSongs(songs))
        }
      } else {
        showError(error)
      }

      if (withCountdown) countdown.finish()
    }
  }

  /**
   * The same instance is passed to register and unregister, so the listener can be matched when it
   * is removed.
   */
  private val refreshAction: () -> Unit = { load(true) }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val activity = requireActivity()

    rootView = inflater.inflate(R.layout.fragment_artist_songs, container, false) as ViewGroup
    // Reads back the Params that newInstance stored on this fragment, so the fragment must be
    // created through newInstance.
    params = ParamsManager.asJson().getFromFragment(this, Params::class.java)
    sortMode = params.type

    playbackHelper = PlaybackHelper(SourceScreen.ARTIST_PAGE)
    recyclerView = rootView.findViewById(R.id.recycler_view)
    errorView = rootView.findViewById(R.id.offline_error_view)

    val progressBar = rootView.findViewById<ButteryProgressBar>(R.id.loading)
    countdown = LoadingIndicator(progressBar, null)
    // Both boolean flags are true for the recent and downloaded lists and false for the popular
    // list.
    val adapter = MusicListAdapter(activity, playbackHelper!!, sortMode != MOST_POPULAR, params.color, sortMode != MOST_POPULAR)
    adapter.setOnSongClickListener { position: Int ->
      adapter.songs?.let { listener?.onSongClicked(it, position) }
      AnalyticsTracker.logEvent(activity, "artist_play")
    }
    adapter.setOnPlayableActionListener { playable: SortableItem ->
      if (activity is PalcoBaseActivity) {
        playbackHelper?.handlePlayable(activity, playable)
      }
    }
    this.adapter = adapter

    val adapterWrapper = HeaderFooterRecyclerAdapter(adapter)
    if (sortMode == MOST_POPULAR) {
      val filterView = SongFiltersRecyclerView(activity)
      filterView.setSelectedColor(params.color)
      // A saved non-empty id replaces the default, so the header and the sort both reflect the
      // filter chosen before the view was destroyed.
      arguments?.getString(ARGUMENT_FILTER_ID)?.let { selectedId ->
        if (selectedId.isNotEmpty()) {
          selectedFilterId = selectedId
        }
      }
      filterView.setSelectedId(selectedFilterId)
      filterView.setOnFilterSelectedListener { filter ->
        selectedFilterId = filter.id ?: ""
        // Filter changes reload without the progress indicator.
        load(false)
      }
      adapterWrapper.setHeaderView(filterView)
    }

    recyclerView.setHasFixedSize(true)
    recyclerView.layoutManager = LinearLayoutManager(activity)
    recyclerView.adapter = adapterWrapper

    load(true)
    AppEventBus.downloadService()?.run {
      registerSongDownloaderListener(refreshAction)
    }

    return rootView
  }

  override fun onDestroyView() {
    if (sortMode == MOST_POPULAR) {
      if (arguments == null) {
        arguments = Bundle()
      }
      arguments?.putString(ARGUMENT_FILTER_ID, selectedFilterId)
    }

    playbackHelper?.release()
    playbackHelper = null

    AppEventBus.downloadService()?.unregisterSongDownloaderListener(refreshAction)
    super.onDestroyView()
  }

  override fun onDetach() {
    listener = null
    super.onDetach()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Throws IllegalStateException if the host does not implement Callback.
    check(context is Callback)
    listener = context
  }

  class Params(val type: Int, val color: Int)

  interface Callback {
    fun fetchSongs(filter: Int, handler: (error: NetworkError?, songs: List<SortableItem>?) -> Unit)
    fun onSongClicked(list: List<SortableItem>, index: Int)
  }

  companion object {
    private const val MOST_POPULAR = 0
    private const val MOST_RECENT = 1
    private const val DOWNLOADED_SONGS = 2

    private const val ARGUMENT_FILTER_ID = "tops_selected_filter"

    fun newInstance(type: Int, color: Int): ArtistSongsFragment {
      // Allows only the three mode constants, 0 to 2.
      check(type in 0..2)

      return ArtistSongsFragment().apply {
        ParamsManager.asJson().setOnFragment(this, Params(type, color))
      }
    }
  }

  private val songComparator: Comparator<SortableItem> = SongComparators.default
  /**
   * The arguments are swapped so the order is descending: with weekly plays of 5 and 9, the song
   * with 9 comes first. The monthly and general comparators below work the same way on their own
   * counts.
   */
  private val songComparatorWeekly = Comparator<SortableItem> { first, second ->
    compareValues(second.stats.weeklyPlays, first.stats.weeklyPlays)
  }
  private val songComparatorMonthly = Comparator<SortableItem> { first, second ->
    compareValues(second.stats.monthlyPlays, first.stats.monthlyPlays)
  }
  private val songComparatorGeneral = Comparator<SortableItem> { first, second ->
    compareValues(second.stats.totalPlays, first.stats.totalPlays)
  }
}
