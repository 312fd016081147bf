/*
 * Backs the "more" screen by keeping a MoreUiState in a StateFlow for the UI to observe and
 * sending one-off MoreNavigationEvent values through a SharedFlow. On creation it starts
 * collecting user changes and loads the recent list, and each of these folds its result into the
 * state. UI actions arrive through onEvent, which either emits a navigation event or edits the
 * recent list, locally or through GraphQLService. Every state change copies the current
 * MoreUiState and writes it with a compareAndSet retry loop, so concurrent writers changing
 * different fields do not overwrite each other.
 */
package com.fennenex.palcomp3.presentation.screens.more

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.palcomp3.enums.RecentItem
import unnamed.ErrorDialog
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.awaitResponse
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import unnamed.GetRecentListUseCase
import unnamed.GetUserUseCase
import unnamed.MoreNavigationEvent
import unnamed.MoreUiEvent
import unnamed.MoreUiState
import unnamed.RecentEntry
import unnamed.RecentItemsRepository
import unnamed.User
import unnamed.UserAuthService

class MoreViewModel(
    private val getUserUseCase: GetUserUseCase,
    private val getRecentListUseCase: GetRecentListUseCase,
    private val userAuthService: UserAuthService,
) : ViewModel() {

    /**
     * Only this class writes the screen state; the UI sees it read-only through state.
     */
    private val mutableState = MutableStateFlow(MoreUiState())

    val state: StateFlow<MoreUiState> = mutableState.asStateFlow()

    /**
     * Created with no replay and no buffer, so an event emitted while nothing collects is dropped,
     * and emit suspends until every active collector has taken it; each emit therefore runs in its
     * own launched coroutine.
     */
    private val mutableEvents = MutableSharedFlow<MoreNavigationEvent>()
    val events = mutableEvents.asSharedFlow()

    /**
     * Both calls launch coroutines in viewModelScope, so they run concurrently and are cancelled
     * when the view model is cleared.
     */
    init {
        listenToUserChanges()
        loadRecentList()
    }

    /**
     * Returns null when there is no user. With city "A" and district "B" the result is "A / B";
     * with no city it is " B", and with neither it is a single space.
     */
    private fun buildSubtitle(userPal: User?): String? {
        if (userPal == null) return null
        // A stateId of 27 takes the country in place of the state.
        val district = if (userPal.stateId == 27) userPal.country else userPal.state
        val separator = if (userPal.city?.isNotEmpty() == true && !district.isNullOrEmpty()) " / " else " "
        return "${userPal.city.orEmpty()}$separator${district.orEmpty()}"
    }

    private fun loadRecentList() {
        viewModelScope.launch {
            // Retry until the compare-and-set of the new state succeeds
            while (true) {
                val oldState = state.value
                // getRecentListUseCase.execute() runs again on every retry, and isLoading is
                // cleared in the same write that fills the list.
                val newState = oldState.copy(isLoading = false, recentList = getRecentListUseCase.execute())
                if (mutableState.compareAndSet(oldState, newState)) break
            }
        }
    }

    private fun listenToUserChanges() {
        viewModelScope.launch {
            // The collection lasts for the life of viewModelScope. Each emitted value rewrites all
            // user fields, so a value with a null user clears name, cpf, avatar and subtitle.
            getUserUseCase.execute().collect {
                while (true) {
                    val oldState = state.value
                    val newState = oldState.copy(
                        isUserLogged = it.isLogged,
                        userName = it.user?.name,
                        userCpf = it.user?.cpf,
                        userAvatar = it.user?.avatar,
                        subtitle = buildSubtitle(it.user)
                    )
                    if (mutableState.compareAndSet(oldState, newState)) break
                }
            }
        }
    }

    /**
     * isSuccessful stays false if the request throws, so a thrown exception and an unsuccessful
     * HTTP response both end in the error dialog.
     */
    private fun cleanAllRecentItems(context: Context) {
        var isSuccessful = false
        viewModelScope.launch {
            try {
                isSuccessful = GraphQLService.clearRecents().awaitResponse().isSuccessful
            } catch (e: Exception) {
            }
            // Runs the state update or the dialog on the view model scope's context, whose
            // dispatcher is the main one, so the dialog is shown from the main thread.
            withContext(viewModelScope.coroutineContext) {
                if (isSuccessful) {
                    while (true) {
                        val oldState = mutableState.value
                        val newState = oldState.copy(isLoading = false, recentList = emptyList())
                        if (mutableState.compareAndSet(oldState, newState)) break
                    }
                } else {
                    ErrorDialog().show(
                        context,
                        context.getString(R.string.usr_msg_no_net)
                    )
                }
            }
        }
    }

    /**
     * Removes the item from RecentItemsRepository first, then drops every element equal to
     * recentEntry from the in-memory list; it runs synchronously on the caller's thread.
     */
    private fun removeRecentItem(context: Context, cpf: Long, recentItem: RecentItem, recentEntry: RecentEntry) {
        AnalyticsTracker.trackRecentItemRemoved(context)
        RecentItemsRepository.removeRecentItem(cpf, recentItem)
        while (true) {
            val oldState = mutableState.value
            val newList = mutableListOf<RecentEntry>().apply {
                state.value.recentList.forEach {
                    if (it != recentEntry)
                        add(it)
                }
            }
            val newState = oldState.copy(
                isLoading = false,
                recentList = newList,
            )
            if (mutableState.compareAndSet(oldState, newState)) break
        }
    }

    /**
     * Maps most UI events one to one onto a navigation event. The two recent-list events change
     * state instead, and PremiumClick picks between two destinations by subscription status.
     */
    fun onEvent(event: MoreUiEvent) {
        when (event) {
            is MoreUiEvent.RecentItemClick -> {
                postEvent(MoreNavigationEvent.OpenRecentItem(event.item))
            }
            is MoreUiEvent.ProfileClick -> {
                postEvent(MoreNavigationEvent.OpenProfile)
            }
            is MoreUiEvent.LoginClick, is MoreUiEvent.AvatarClick -> {
                // LoginClick and AvatarClick lead to the same login route, and the reference to
                // userAuthService.openLogin is handed over for the receiver to call.
                postEvent(MoreNavigationEvent.OpenLogin(userAuthService::openLogin))
            }
            is MoreUiEvent.WebPageClick -> {
                postEvent(MoreNavigationEvent.OpenWebPage(event.url))
            }
            is MoreUiEvent.DownloadsClick -> {
                postEvent(MoreNavigationEvent.OpenDownloads)
            }
            is MoreUiEvent.FavoritesClick -> {
                postEvent(MoreNavigationEvent.OpenFavorites)
            }
            is MoreUiEvent.HistoryClick -> {
                postEvent(MoreNavigationEvent.OpenHistory)
            }
            is MoreUiEvent.SettingsClick -> {
                postEvent(MoreNavigationEvent.OpenSettings)
            }
            is MoreUiEvent.HelpClick -> {
                postEvent(MoreNavigationEvent.OpenHelp)
            }
            is MoreUiEvent.ShareClick -> {
                viewModelScope.launch { mutableEvents.emit(MoreNavigationEvent.OpenShare(event.content)) }
            }
            is MoreUiEvent.ArtistClick -> {
                viewModelScope.launch { mutableEvents.emit(MoreNavigationEvent.OpenArtist(event.id, event.name)) }
            }
            is MoreUiEvent.PlaylistClick -> {
                viewModelScope.launch { mutableEvents.emit(MoreNavigationEvent.OpenPlaylist(event.playlist)) }
            }
            is MoreUiEvent.SongClick -> {
                viewModelScope.launch { mutableEvents.emit(MoreNavigationEvent.OpenSong(event.song)) }
            }
            is MoreUiEvent.RemoveRecentItem -> {
                removeRecentItem(event.context, event.id, event.recentItem, event.entry)
            }
            is MoreUiEvent.CleanAllRecentItems -> {
                cleanAllRecentItems(event.context)
            }
            is MoreUiEvent.AboutClick -> {
                viewModelScope.launch { mutableEvents.emit(MoreNavigationEvent.OpenAbout) }
            }
            is MoreUiEvent.PrivacyClick -> {
                viewModelScope.launch { mutableEvents.emit(MoreNavigationEvent.OpenPrivacyPolicy) }
            }
            is MoreUiEvent.RateAppClick -> {
                viewModelScope.launch { mutableEvents.emit(MoreNavigationEvent.OpenRateApp) }
            }
            is MoreUiEvent.PremiumClick -> {
                viewModelScope.launch {
                    // Subscribers go to their subscription, and everyone else goes to the premium
                    // offer.
                    if (event.isSubscriber) {
                        mutableEvents.emit(MoreNavigationEvent.OpenSubscription)
                    } else {
                        mutableEvents.emit(MoreNavigationEvent.OpenPremiumOffer)
                    }
                }
            }
        }
    }

    /**
     * Launching keeps onEvent non-suspending, and events posted in quick succession each get their
     * own coroutine.
     */
    private fun postEvent(event: MoreNavigationEvent) {
        viewModelScope.launch { mutableEvents.emit(event) }
    }
}
