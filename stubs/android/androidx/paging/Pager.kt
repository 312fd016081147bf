/* Stand-in for Paging 3 (androidx.paging, not served by a registry here): Pager, PagingConfig, PagingData with its
 * map/filter transforms and cachedIn, just the members the app calls. A PagingData carries the loader of its pages
 * (PageFetcher): pages are loaded on demand as the adapter showing them reaches their ends. */
package androidx.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PagingConfig @JvmOverloads constructor(
    val pageSize: Int,
    val prefetchDistance: Int = pageSize,
    val enablePlaceholders: Boolean = true,
    val initialLoadSize: Int = pageSize * 3
)

/** Each collection of [flow] starts a new generation of pages from a new source of [pagingSourceFactory]. */
class Pager<Key : Any, Value : Any> @JvmOverloads constructor(
    config: PagingConfig,
    initialKey: Key? = null,
    pagingSourceFactory: () -> PagingSource<Key, Value>
) {
    val flow: Flow<PagingData<Value>> = flow {
        @Suppress("UNCHECKED_CAST")
        emit(PagingData(PageFetcher(config, initialKey, pagingSourceFactory as () -> PagingSource<Any, Any>)) { it as List<Value> })
    }
}

/** A generation of pages and the transform (map/filter) that turns each loaded page into what is shown. */
class PagingData<T : Any> internal constructor(internal val fetcher: PageFetcher, internal val transform: (List<Any>) -> List<T>) {
    internal fun present(): List<List<T>> = fetcher.pages.map { transform(it.data) }
}

fun <T : Any, R : Any> PagingData<T>.map(transform: (T) -> R): PagingData<R> =
    PagingData(fetcher) { page -> this.transform(page).map(transform) }

fun <T : Any> PagingData<T>.filter(predicate: (T) -> Boolean): PagingData<T> =
    PagingData(fetcher) { page -> this.transform(page).filter(predicate) }

/** Keeps the loaded pages in [scope]: later collectors get the same pages instead of loading them again. */
fun <T : Any> Flow<PagingData<T>>.cachedIn(scope: CoroutineScope): Flow<PagingData<T>> =
    map { it.fetcher.cacheScope = scope; it }.shareIn(scope, SharingStarted.Lazily, 1)

/** Loads the pages of one generation: the first on start, then one after / before when asked. */
internal class PageFetcher(
    private val config: PagingConfig,
    private val initialKey: Any?,
    private val factory: () -> PagingSource<Any, Any>
) {
    enum class Change { REFRESH, PREPEND, APPEND, STATE }

    val pages = ArrayList<PagingSource.LoadResult.Page<Any, Any>>()
    var refresh: LoadState = LoadState.NotLoading(false)
    var prepend: LoadState = LoadState.NotLoading(false)
    var append: LoadState = LoadState.NotLoading(false)
    var cacheScope: CoroutineScope? = null
    private var presenterScope: CoroutineScope? = null
    private var source: PagingSource<Any, Any>? = null
    private var started = false
    private val listeners = ArrayList<(Change, Int) -> Unit>()

    val states: CombinedLoadStates get() = CombinedLoadStates(refresh, prepend, append)

    private val scope: CoroutineScope
        get() = cacheScope?.takeIf { it.isActive } ?: presenterScope?.takeIf { it.isActive }
            ?: CoroutineScope(SupervisorJob() + Dispatchers.Main).also { presenterScope = it }

    fun addListener(listener: (Change, Int) -> Unit) { listeners.add(listener) }
    fun removeListener(listener: (Change, Int) -> Unit) { listeners.remove(listener) }

    fun start(presenter: CoroutineScope) {
        presenterScope = presenter
        if (!started) {
            started = true
            refresh()
        }
    }

    fun refresh() {
        source = factory()
        pages.clear()
        load(Change.REFRESH, PagingSource.LoadParams.Refresh(initialKey, config.initialLoadSize))
    }

    fun append() {
        val key = pages.lastOrNull()?.nextKey ?: return
        if (append != LoadState.Loading && refresh != LoadState.Loading) load(Change.APPEND, PagingSource.LoadParams.Append(key, config.pageSize))
    }

    fun prepend() {
        val key = pages.firstOrNull()?.prevKey ?: return
        if (prepend != LoadState.Loading && refresh != LoadState.Loading) load(Change.PREPEND, PagingSource.LoadParams.Prepend(key, config.pageSize))
    }

    fun retry() {
        when {
            refresh is LoadState.Error -> refresh()
            else -> {
                if (prepend is LoadState.Error) prepend()
                if (append is LoadState.Error) append()
            }
        }
    }

    /** Asks for the next/previous page when the shown position is within the prefetch distance of an end. */
    fun hint(position: Int, count: Int) {
        if (position >= count - config.prefetchDistance) append()
        if (position < config.prefetchDistance) prepend()
    }

    private fun setState(change: Change, state: LoadState) {
        when (change) {
            Change.REFRESH -> refresh = state
            Change.PREPEND -> prepend = state
            Change.APPEND -> append = state
            Change.STATE -> {}
        }
    }

    private fun notify(change: Change, index: Int) = ArrayList(listeners).forEach { it(change, index) }

    private fun load(change: Change, params: PagingSource.LoadParams<Any>) {
        val loadingSource = source ?: return
        setState(change, LoadState.Loading)
        // Posted, as the load states are: a load asked for while the list binds a row must not change the list then.
        scope.launch(Dispatchers.Main) {
            notify(Change.STATE, 0)
            val result = try {
                loadingSource.load(params)
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                PagingSource.LoadResult.Error(e)
            }
            if (loadingSource !== source) return@launch
            when (result) {
                is PagingSource.LoadResult.Page -> {
                    when (change) {
                        Change.PREPEND -> pages.add(0, result)
                        else -> pages.add(result)
                    }
                    if (change == Change.REFRESH) {
                        prepend = LoadState.NotLoading(result.prevKey == null)
                        append = LoadState.NotLoading(result.nextKey == null)
                        refresh = LoadState.NotLoading(false)
                    } else {
                        setState(change, LoadState.NotLoading(if (change == Change.PREPEND) result.prevKey == null else result.nextKey == null))
                    }
                    notify(change, if (change == Change.PREPEND) 0 else pages.size - 1)
                }
                is PagingSource.LoadResult.Error -> {
                    setState(change, LoadState.Error(result.throwable))
                    notify(Change.STATE, 0)
                }
            }
        }
    }
}
