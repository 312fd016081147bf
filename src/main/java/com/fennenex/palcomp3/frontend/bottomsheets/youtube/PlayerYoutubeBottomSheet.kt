/*
 * Shows video results in a bottom sheet and switches its header between loading, empty, success
 * and error displays through LoadingState. Results can be passed to the constructor or delivered
 * later through showResults; failures arrive through showError. setState records the state and
 * updates the header's progress bar and error text. onHeaderCreated shows the current state once
 * those views exist. clickItemVideo is only handed to the adapter.
 */
package com.fennenex.palcomp3.frontend.bottomsheets.youtube

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.PalcoBaseActivity
import com.fennenex.palcomp3.frontend.bottomsheets.BottomSheetRecycleViewBase
import com.fennenex.utillibrary.API.Youtube.YTv3SearchResult
import com.fennenex.utillibrary.API.Youtube.YTv3VideoStatisticsResult
import com.fennenex.palcomp3.backend.network.NetworkError
import com.fennenex.palcomp3.backend.ErrorMessages
import unnamed.PlayerYoutubeAdapter
import unnamed.VideoInfo

class PlayerYoutubeBottomSheet(
    videoResults: Array<VideoInfo<YTv3SearchResult, YTv3VideoStatisticsResult>>? = null,
    private val accentColor: Int = R.color.red,
    private val clickItemVideo: (String) -> Unit,
) : BottomSheetRecycleViewBase() {

    /**
     * Returns null while detached, and needs a PalcoBaseActivity host for the cast. The adapter is
     * built from videoResults as they are at creation time.
     */
    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>? = if (context != null) {
        PlayerYoutubeAdapter(activity as PalcoBaseActivity, videoResults, clickItemVideo)
    } else {
        null
    }

    override fun getHeaderLayoutRes() = R.layout.youtube_bottom_sheet_header

    private var state: LoadingState = LoadingState.LOADING
    private var videoResults: Array<VideoInfo<YTv3SearchResult, YTv3VideoStatisticsResult>>? = videoResults

    private var loadingProgress: ProgressBar? = null
    private var errorText: TextView? = null
    private var headerImage: ImageView? = null

    private var errorMessage: String? = null

    /**
     * Does nothing when the state is unchanged, so calling it with the initial LOADING has no
     * effect; this is why onHeaderCreated calls applyState directly.
     */
    fun setState(state: LoadingState) {
        if (this.state != state) {
            applyState(state)
            this.state = state
        }
    }

    /**
     * The header views are null until this point, and applyState uses safe calls. So a state set
     * earlier is only recorded, and it is shown here if no results were passed in.
     */
    override fun onHeaderCreated(headerView: View) {
        loadingProgress = headerView.findViewById(R.id.youtube_results_loading)
        errorText = headerView.findViewById(R.id.error_text)
        headerImage = headerView.findViewById(R.id.header_image)
        // accentColor is a color resource id; it is resolved here and applied as a color filter on
        // the image.
        headerImage?.setColorFilter(ContextCompat.getColor(headerView.context, accentColor))
        videoResults?.apply {
            showResults(this)
        } ?: run {
            applyState(state)
        }
    }

    fun showResults(videoInfo: Array<VideoInfo<YTv3SearchResult, YTv3VideoStatisticsResult>>) {
        // An empty array switches to EMPTY without touching the adapter. A non-empty one replaces
        // the adapter's videos and switches to SUCCESS, which needs the adapter to exist, or the
        // cast throws.
        val state = if (videoInfo.isEmpty()) {
            LoadingState.EMPTY
        } else {
            (getAdapter() as PlayerYoutubeAdapter).setVideos(videoInfo)
            LoadingState.SUCCESS
        }
        setState(state)
    }

    fun applyState(state: LoadingState) {
        when (state) {
            LoadingState.LOADING -> {
                loadingProgress?.visibility = View.VISIBLE
                errorText?.visibility = View.GONE
            }

            LoadingState.EMPTY -> {
                errorText?.text = activity?.resources?.getString(R.string.no_results)!!
                errorText?.visibility = View.VISIBLE
                loadingProgress?.visibility = View.GONE
            }

            LoadingState.SUCCESS -> {
                errorText?.visibility = View.GONE
                loadingProgress?.visibility = View.GONE
            }

            // Shows errorMessage, which showError sets before switching to this state.
            LoadingState.ERROR -> {
                errorText?.text = errorMessage
                errorText?.visibility = View.VISIBLE
                loadingProgress?.visibility = View.GONE
            }
        }
    }

    fun showError(error: NetworkError) {
        // requireActivity throws IllegalStateException if the sheet is not attached.
        errorMessage = ErrorMessages.getMessage(requireActivity(), error)
        setState(LoadingState.ERROR)
    }

    enum class LoadingState {
        LOADING,
        SUCCESS,
        ERROR,
        EMPTY
    }
}
