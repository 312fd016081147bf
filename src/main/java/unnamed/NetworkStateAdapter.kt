package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.EpisodesLoadState

/**
 * The last row of the podcasts tab: a progress bar while the podcasts load, a retry button when
 * they failed (which loads them again), nothing otherwise. The list scrolls to it when it appears.
 */
class NetworkStateAdapter : RecyclerView.Adapter<NetworkStateAdapter.Holder>() {

    interface Listener {
        fun scrollToLastItem()
        fun onConnectivityChange(state: Boolean)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val progress: ProgressBar = view.findViewById(R.id.load_state_progress)
        val retry: Button = view.findViewById(R.id.load_state_retry)
    }

    private var listener: Listener? = null
    private var state: EpisodesLoadState? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setState(state: EpisodesLoadState) {
        val shown = itemCount
        this.state = state
        when {
            shown == 0 && itemCount == 1 -> {
                notifyItemInserted(0)
                listener?.scrollToLastItem()
            }
            shown == 1 && itemCount == 0 -> notifyItemRemoved(0)
            itemCount == 1 -> notifyItemChanged(0)
        }
    }

    private fun isError() = state?.let { it.isNetworkError() || it.isServerError() } == true

    override fun getItemCount() = if (state?.isLoading() == true || isError()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.load_state_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.progress.visibility = if (state?.isLoading() == true) View.VISIBLE else View.GONE
        holder.retry.visibility = if (isError()) View.VISIBLE else View.GONE
        holder.retry.setOnClickListener { listener?.onConnectivityChange(true) }
    }
}
