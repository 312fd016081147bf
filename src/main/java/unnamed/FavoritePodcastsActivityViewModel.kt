package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.fennenex.palcomp3.backend.EpisodesLoadState
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.fennenex.palcomp3.backend.graphql.models.GraphQLConnection
import com.fennenex.palcomp3.backend.graphql.models.Podcast
import kotlinx.coroutines.flow.Flow

/** The signed-in user's favourite podcasts, paged, with the state of the first page. */
class FavoritePodcastsActivityViewModel : ViewModel() {

    val isLoading = MutableLiveData(true)
    var loadState: MutableLiveData<EpisodesLoadState>? = null
        private set

    val favoritePodcasts: Flow<PagingData<Podcast>>? = Pager(PagingConfig(PAGE_SIZE, initialLoadSize = PAGE_SIZE)) {
        ConnectionPagingSource({ first, after ->
            graphQLData(GraphQLService.favoritePodcasts(first, after)).getAsJsonObject("viewer")
                .get("favoritePodcasts").parse<GraphQLConnection<Podcast>>()
        }, { state ->
            isLoading.value = false
            loadState?.value = state
        })
    }.flow.cachedIn(viewModelScope)

    /** Makes the load state, then hands over to [onReady] to observe it. */
    fun initialize(onReady: () -> Unit) {
        if (loadState == null) loadState = MutableLiveData()
        onReady()
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}

/** The view models of the open screens, kept while their screen lives. */
object ViewModelRegistry {
    private val viewModels = java.util.Collections.newSetFromMap(java.util.WeakHashMap<androidx.lifecycle.ViewModel, Boolean>())

    fun register(viewModel: androidx.lifecycle.ViewModel) {
        viewModels.add(viewModel)
    }
}
