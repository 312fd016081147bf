package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.EpisodesLoadState

/**
 * The row at an end of a paged list: a progress bar while a page loads, a retry button after it
 * failed.
 */
class RetryLoadStateAdapter(private val onRetry: () -> Unit) : LoadStateAdapter<RetryLoadStateAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val progress: ProgressBar = view.findViewById(R.id.load_state_progress)
        val retry: Button = view.findViewById(R.id.load_state_retry)
    }

    /** Shows the state of a request of the screen (not of a page load) in the same row. */
    fun updateState(state: EpisodesLoadState) {
        loadState = when {
            state.isLoading() -> LoadState.Loading
            state.isNetworkError() || state.isServerError() -> LoadState.Error(IllegalStateException(state.status.name))
            else -> LoadState.NotLoading(false)
        }
    }

    fun setState(state: EpisodesLoadState) = updateState(state)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.load_state_item, parent, false))

    override fun onBindViewHolder(holder: Holder, loadState: LoadState) {
        holder.progress.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
        holder.retry.visibility = if (loadState is LoadState.Error) View.VISIBLE else View.GONE
        holder.retry.setOnClickListener { onRetry() }
    }
}
