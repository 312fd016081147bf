/*
 * Hosts the Compose-based MoreScreen inside a fragment. onCreateView logs a screen view to
 * analytics, then returns a ComposeView that renders MoreScreen inside AppTheme. It passes
 * MoreScreen the fragment-scoped MoreViewModel, the NavController found from that view, and the
 * host activity.
 */
package com.fennenex.palcomp3.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.Navigation
import com.fennenex.palcomp3.presentation.screens.more.MoreViewModel
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import unnamed.AppTheme
import com.fennenex.palcomp3.fragments.PalcoBaseFragment
import unnamed.MoreScreen
import unnamed.UpNavigationHandler
import unnamed.GetRecentListUseCase
import unnamed.GetUserUseCase
import unnamed.UserAuthService

class ProfileFragment : PalcoBaseFragment(), UpNavigationHandler {

    companion object

    /**
     * The factory runs only when the view model is first read. The instance then lives in the
     * fragment's ViewModel store, so the use cases and auth service are built once per store
     * rather than on each onCreateView.
     */
    private val viewModel by viewModels<MoreViewModel> { viewModelFactory { initializer { MoreViewModel(GetUserUseCase(), GetRecentListUseCase(), UserAuthService()) } } }

    override fun onNavigateUp() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Tracking is skipped when the fragment has no activity.
        activity?.let { AnalyticsTracker.trackScreen(it, "/Perfil") }

        val composeView = ComposeView(requireContext())

        composeView.setContent {
            AppTheme {
                // The NavController is looked up from composeView during composition, after the
                // view has been attached to the hierarchy that holds the navigation host.
                MoreScreen(viewModel, Navigation.findNavController(composeView), this@ProfileFragment.requireActivity())
                setHasOptionsMenu(true)
            }
        }

        return composeView
    }
}
