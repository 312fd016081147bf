/* Stand-in for Paging 3 (androidx.paging:paging-runtime 3.x, not served by a registry here): PagingDataAdapter and
 * LoadStateAdapter, just the members the app calls. The adapter shows the pages of the PagingData it is given and asks
 * for the next (or previous) page as the list is scrolled near an end; its load-state adapters show the load states. */
package androidx.paging

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    @Suppress("unused") private val diffCallback: DiffUtil.ItemCallback<T>
) : RecyclerView.Adapter<VH>() {

    private var data: PagingData<T>? = null
    private var items: List<T> = emptyList()
    private val loadStateListeners = ArrayList<(CombinedLoadStates) -> Unit>()
    private var lifecycle: Lifecycle? = null

    private val onChange: (PageFetcher.Change, Int) -> Unit = { change, index -> present(change, index) }

    /** Shows [pagingData] in place of the one shown before; its first page is loaded if it has none yet. */
    fun submitData(lifecycle: Lifecycle, pagingData: PagingData<T>) {
        this.lifecycle = lifecycle
        data?.fetcher?.removeListener(onChange)
        data = pagingData
        pagingData.fetcher.addListener(onChange)
        present(PageFetcher.Change.REFRESH, 0)
        pagingData.fetcher.start(lifecycle.coroutineScope)
    }

    private fun present(change: PageFetcher.Change, index: Int) {
        val shown = data ?: return
        val pages = shown.present()
        val newItems = pages.flatten()
        val oldCount = items.size
        items = newItems
        when (change) {
            PageFetcher.Change.APPEND -> notifyItemRangeInserted(oldCount, newItems.size - oldCount)
            PageFetcher.Change.PREPEND -> notifyItemRangeInserted(0, newItems.size - oldCount)
            PageFetcher.Change.REFRESH -> notifyDataSetChanged()
            PageFetcher.Change.STATE -> {}
        }
        val states = shown.fetcher.states
        ArrayList(loadStateListeners).forEach { it(states) }
    }

    /** The item at [position]; reading it near an end asks for the next page there. */
    protected fun getItem(position: Int): T? {
        data?.fetcher?.hint(position, items.size)
        return items.getOrNull(position)
    }

    /** The item at [position], without asking for more pages. */
    fun peek(position: Int): T? = items.getOrNull(position)

    fun snapshot(): List<T> = items

    override fun getItemCount(): Int = items.size

    /** Loads again what failed (the first page, or the page before/after). */
    fun retry() {
        data?.fetcher?.retry()
    }

    /** Starts the pages again from the first one, from a new source. */
    fun refresh() {
        data?.fetcher?.refresh()
    }

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        loadStateListeners.add(listener)
        data?.let { listener(it.fetcher.states) }
    }

    fun removeLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        loadStateListeners.remove(listener)
    }

    fun withLoadStateHeader(header: LoadStateAdapter<*>): ConcatAdapter {
        addLoadStateListener { header.loadState = it.prepend }
        return ConcatAdapter(header, this)
    }

    fun withLoadStateFooter(footer: LoadStateAdapter<*>): ConcatAdapter {
        addLoadStateListener { footer.loadState = it.append }
        return ConcatAdapter(this, footer)
    }

    fun withLoadStateHeaderAndFooter(header: LoadStateAdapter<*>, footer: LoadStateAdapter<*>): ConcatAdapter {
        addLoadStateListener {
            header.loadState = it.prepend
            footer.loadState = it.append
        }
        return ConcatAdapter(header, this, footer)
    }
}

/** Shows one row for a load state (by default while Loading or after an Error), none otherwise. */
abstract class LoadStateAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    var loadState: LoadState = LoadState.NotLoading(false)
        set(value) {
            if (field != value) {
                val shownBefore = displayLoadStateAsItem(field)
                val shownNow = displayLoadStateAsItem(value)
                field = value
                when {
                    shownBefore && !shownNow -> notifyItemRemoved(0)
                    !shownBefore && shownNow -> notifyItemInserted(0)
                    shownBefore && shownNow -> notifyItemChanged(0)
                }
            }
        }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = onCreateViewHolder(parent, loadState)

    final override fun onBindViewHolder(holder: VH, position: Int) = onBindViewHolder(holder, loadState)

    final override fun getItemCount(): Int = if (displayLoadStateAsItem(loadState)) 1 else 0

    abstract fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): VH

    abstract fun onBindViewHolder(holder: VH, loadState: LoadState)

    open fun displayLoadStateAsItem(loadState: LoadState): Boolean =
        loadState is LoadState.Loading || loadState is LoadState.Error
}
