/*
 * Shows a selectable list of genres loaded from a GraphQL service and saves the user's selection.
 * onCreate wires the views, adapter and retry listener, then launches requestItems on a
 * main-thread coroutine scope. GenresResponseCallback appends the results to genres, after which
 * updateContentState shows either the list or the error view, and updateHeaderText builds the
 * subtitle from the summed track counts. Selection changes from the adapter recompute the continue
 * button by comparing the adapter's selection with GenrePreferences' saved defaults. Back handling
 * branches on connectivity, the first-run flag, origin and unsaved changes, and leads to exiting,
 * saving or one of two dialogs.
 */
package com.fennenex.palcomp3.activities

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.PalcoApi
import com.fennenex.palcomp3.backend.analytics.AnalyticsTracker
import com.fennenex.palcomp3.backend.graphql.models.Genre
import com.fennenex.palcomp3.backend.graphql.models.GenresListResponse
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.backend.network.NetworkError
import com.fennenex.palcomp3.frontend.NetworkErrorView
import com.fennenex.palcomp3.services.ConnectionMonitor
import com.fennenex.utillibrary.CustomViews.ScrollableToolbar
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat
import unnamed.LoadingIndicator
import unnamed.DurationFormatter
import unnamed.GenrePreferences
import unnamed.GenresAdapter
import unnamed.GraphQLCallback
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import unnamed.ListDialogFragment
import unnamed.NetworkErrorViewController
import unnamed.PreferencesProvider
import unnamed.ScreenLogger
import unnamed.UserSession
import unnamed.bindView

class ChooseYourStyleActivity : PalcoBaseActivity(), CoroutineScope, GenresAdapter.Listener {

    companion object {
        /**
         * Intent extra key for the first-run flag read in onCreate; a missing extra means false.
         */
        private const val IS_FIRST_RUN_PARAM = "is_first_run"
        /**
         * Origin value for which the close button is enlarged on first run.
         */
        private const val ORIGIN_LOG = "inc_x_size"
        /**
         * Origin value for which a back press on first run saves the current selection instead of
         * showing a dialog.
         */
        private const val ORIGIN_LOG_WARNING = "without_warning"
    }

    /*
     * ---------------------------
     * LAYOUT VIEW REFERENCES
     * ---------------------------
     */

    private val header: ViewGroup by bindView(R.id.header)
    /**
     * onCreate clears the background of its inner networkErrorView, and networkErrorHandler shows
     * it when no genres arrive.
     */
    private val errorView: NetworkErrorView by bindView(R.id.offline_error_view)
    private val titleContainer: LinearLayout by bindView(R.id.title_container)
    private val scrollableToolbar: ScrollableToolbar by bindView(R.id.scrollable_toolbar)
    private val recyclerView: RecyclerView by bindView(R.id.recycler_view)
    private val headerTitle: TextView by bindView(R.id.choose_your_style_title)
    private val headerSubtitle: TextView by bindView(R.id.choose_your_style_subtitle)
    private val loading: View by bindView(R.id.loading)
    private val close: ImageView by bindView(R.id.close)
    private val continueButton: Button by bindView(R.id.continue_button)

    /*
     * ===========================
     * STATE VARIABLES
     * ===========================
     */

    private lateinit var networkErrorHandler: NetworkErrorViewController
    /**
     * Started in requestItems and hidden in updateContentState, so it covers the whole wait,
     * including the API polling.
     */
    private lateinit var delayedCountdown: LoadingIndicator

    private lateinit var recyclerViewAdapter: GenresAdapter

    /**
     * Refreshed only in updateContentState, so it stays false until the first success or error and
     * a back press before then goes straight to exitToMain.
     */
    private var isConnected = false
    private var isFirstRun = false

    /**
     * Set only on first run from the current user's non-empty origin; otherwise it stays empty and
     * matches neither origin constant.
     */
    private var origin = ""

    /*
     * ===========================
     * DATASOURCE
     * ===========================
     */

    private val genres = arrayListOf<Genre>()

    /*
     * ---------------------------
     * COROUTINE CONTEXT VARIABLES
     * ---------------------------
     */

    override val coroutineContext: CoroutineContext
        get() = scope

    private val job = Job()
    /**
     * Main dispatcher, so launched coroutines can touch views directly; cancelling job in
     * onDestroy cancels them all.
     */
    private val scope = job + Dispatchers.Main

    /*
     * ===========================================================================================
     * PUBLIC INTERFACE
     * ===========================================================================================
     */

    override fun onGenreSelected(genre: Genre) = updateContinueButton()
    /**
     * Both selection events only re-evaluate the continue button.
     */
    override fun onGenreDeselected(genre: Genre) = updateContinueButton()

    /*
     * ---------------------------
     * LIFECYCLE FUNCTIONS
     * ---------------------------
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        setOneTapSignInEnabled(false)
        // Bottom margin equals one genre tile's height.
        setBottomMargin(resources.getDimensionPixelSize(R.dimen.choose_your_genre_list_tile_height))
        ScreenLogger.logScreen("ChooseYourStyleActivity")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chooser_your_style)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle("")
        }
        delayedCountdown = LoadingIndicator(loading, null)
        val layoutManager = LinearLayoutManager(this)
        recyclerViewAdapter = GenresAdapter(this, this)
        recyclerView.apply {
            setLayoutManager(layoutManager)
            adapter = recyclerViewAdapter
            setHasFixedSize(true)
        }
        scrollableToolbar.setDependentRecyclerView(recyclerView)
        // The comparison with true turns missing extras into false.
        isFirstRun = intent.extras?.getBoolean(IS_FIRST_RUN_PARAM, false) == true
        continueButton.setOnClickListener { saveSelection() }
        // The close icon goes through the same back-press rules as the system back button.
        close.setOnClickListener { onBackPressed() }

        errorView.findViewById<LinearLayout>(R.id.networkErrorView)?.setBackgroundColor(resources.getColor(R.color.invisible))
        // Retry launches another requestItems in the same scope, so it is cancelled along with the
        // activity.
        networkErrorHandler = NetworkErrorViewController(this, errorView).apply {
            setRetryListener(object : NetworkErrorViewController.RetryListener {
                override fun onRetry() {
                    launch { requestItems() }
                }
            })
        }
        launch { requestItems() }
        trackScreenView()
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (!isConnected) return exitToMain()
        // With an empty genre list, first run or no saved genres routes to handleOriginBack, which
        // saves or shows the block dialog.
        if (recyclerViewAdapter.genres.size < 1) {
            if (isFirstRun || !GenrePreferences.hasSavedGenres()) return handleOriginBack(false)
        }
        when {
            // A selection that matches the saved one exits without prompting.
            !hasUnsavedChanges() -> exitToMain()
            // First run with changes: save directly for the warning origin, otherwise show the
            // exit dialog, whose negative button leads to the block dialog.
            isFirstRun -> handleOriginBack(true)
            // An empty selection outside first run only shows a toast and keeps the screen open.
            recyclerViewAdapter.selectedGenres.isEmpty() -> Toast.makeText(this,
                    getString(R.string.styles_chooser_dialog_message_select),
                    Toast.LENGTH_SHORT).show()
            else -> showExitDialog { exitToMain() }
        }
    }

    /*
     * ---------------------------
     * CALLBACK CLASSES
     * ---------------------------
     */

    private inner class GenresResponseCallback : GraphQLCallback<GraphQLResponse<GenresListResponse>>() {

        /**
         * Nodes are appended to the shared list; a null response or null nodes adds nothing, and
         * an empty list then takes the error branch of updateContentState.
         */
        override fun onSuccess(response: GraphQLResponse<GenresListResponse>?) {
            response?.data?.nodes?.forEach {
                genres += it
            }
            updateContentState()
            updateHeaderText()

            // Runs only on first run with a non-empty user origin, which is also when the
            // skipped-first-run event is logged.
            if (isFirstRun) {
                UserSession.currentUser()?.origin?.let {
                    if (it.isNotEmpty()) {
                        origin = it
                        if (origin == ORIGIN_LOG) {
                            resizeCloseButton()
                        }
                        AnalyticsTracker.logEvent(this@ChooseYourStyleActivity, AnalyticsTracker.FIRST_RUN_SKIPPED)
                    }
                }
            }

        }

        /**
         * Errors are only logged; updateContentState then shows the error view, provided no genres
         * were loaded before.
         */
        override fun onError(error: NetworkError?, code: Int) {
            ScreenLogger.log(error.toString())
            updateContentState()
        }
    }

    /*
     * ---------------------------
     * SERVICE INTERACTIONS FUNCTIONS
     * ---------------------------
     */

    private suspend fun requestItems() {
        // The loader starts before polling, so it also covers the wait for the API.
        delayedCountdown.start()
        // Wait until the API has been initialized
        while (PalcoApi.getGraphQLApi() == null) {
            // delay is cancellable, so cancelling job in onDestroy ends this polling loop.
            delay(50)
        }
        // The result arrives in GenresResponseCallback, which updates the list and header.
        GraphQLService.getGenres().enqueue(GenresResponseCallback())
    }

    /*
     * ---------------------------
     * UPDATE DISPLAY DATA FUNCTIONS
     * ---------------------------
     */

    private fun updateHeaderText() {
        // Sums musicsTotal over all genres, e.g. 120 and 300 give 420, which is formatted and
        // placed into the subtitle string.
        var totalDuration = 0L
        genres.forEach { totalDuration += it.musicsTotal }

        headerTitle.text = resources.getString(R.string.choose_your_style_title)
        val formattedTime = DurationFormatter.format(totalDuration, resources)
        val formattedSubtitle = resources.getString(R.string.choose_your_style_subtitle, formattedTime)
        // The subtitle resource is parsed as HTML, so its markup is rendered.
        headerSubtitle.text = Html.fromHtml(formattedSubtitle)
    }

    private fun updateContentState() {
        delayedCountdown.hide()
        isConnected = ConnectionMonitor.getInstance().isConnected(this)
        // A non-empty list shows the content, an empty one the error view, with the header visible
        // in both cases.
        if (genres.size > 0) {
            errorView.visibility = View.GONE
            // The saved default genres are passed along with the data as the preselection.
            recyclerViewAdapter.setData(genres, GenrePreferences.getDefaultGenres())

            titleContainer.visibility = View.VISIBLE
            continueButton.visibility = View.VISIBLE
            // Fades the header in from fully transparent over 250 ms.
            header.apply {
                alpha = 0.0f
                visibility = View.VISIBLE
                animate().alpha(1.0f).setDuration(250).start()
            }
        } else {
            continueButton.visibility = View.GONE
            titleContainer.visibility = View.GONE
            header.visibility = View.VISIBLE
            // Connected but empty counts as a server error; otherwise the error is no connection.
            networkErrorHandler.show(if (isConnected) NetworkError.SERVER_ERROR else NetworkError.NO_CONNECTION)
        }
        // Runs last so the button reflects the adapter data just set.
        updateContinueButton()
    }

    /*
     * ---------------------------
     * DIALOG AND CONDITIONS FUNCTIONS
     * ---------------------------
     */

    private fun showChoiceDialog(message: String, negativeButton: String, positiveButton: String, onPositiveButton: (() -> Unit)? = null, onSecondaryButton: (() -> Unit)? = null) {
        // Both buttons dismiss the dialog before running their callback; a null callback only
        // dismisses.
        val fragment = ListDialogFragment.newInstance()
        fragment.apply {
            setTitle(message)
            setNegativeButton(negativeButton) { _ ->
                fragment.dismiss()
                onSecondaryButton?.invoke()
            }
            setPositiveButton(positiveButton) { _ ->
                fragment.dismiss()
                onPositiveButton?.invoke()
            }
        }
        // commitAllowingStateLoss keeps the add from throwing if the activity state has already
        // been saved.
        supportFragmentManager.beginTransaction()
            .add(fragment, null)
            .commitAllowingStateLoss()
    }

    private fun trackScreenView() {
        AnalyticsTracker.trackScreen(this, "/EscolherGeneros")
    }

    private fun updateContinueButton() {
        val size = recyclerViewAdapter.genres.size
        // Enabled only if the adapter holds at least one genre and the selection differs from the
        // saved one, e.g. saved {A,B} and selected {A,B} leave it disabled.
        val enabled = size >= 1 && hasUnsavedChanges()

        val (backgroundColor, textColor) = if (enabled) {
            ContextCompat.getColor(this, R.color.green) to ContextCompat.getColor(this, R.color.white)
        } else {
            ContextCompat.getColor(this, R.color.gray_5) to ContextCompat.getColor(this, R.color.gray_3)
        }

        continueButton.apply {
            isEnabled = enabled
            setBackgroundColor(backgroundColor)
            setTextColor(textColor)
        }
    }

    /**
     * Width and height get the same dimension; reassigning layoutParams makes the view lay itself
     * out again.
     */
    private fun resizeCloseButton() {
        close.layoutParams = close.layoutParams.apply {
            width = resources.getDimensionPixelSize(R.dimen.choose_your_style_close_button_size)
            height = resources.getDimensionPixelSize(R.dimen.choose_your_style_close_button_size)
        }
    }

    /**
     * Order-insensitive comparison: saved [A,B] against selected [B,A] means no changes, while
     * against [A] or [A,C] it means changes.
     */
    private fun hasUnsavedChanges(): Boolean {
        val currentGenres = recyclerViewAdapter.selectedGenres
        val savedGenres = GenrePreferences.getDefaultGenres()
        return !(currentGenres.size == savedGenres.size && currentGenres.containsAll(savedGenres))
    }

    /**
     * Saves first, so exitToMain leaves with the selection already stored.
     */
    private fun saveSelection() {
        GenrePreferences.save(this, recyclerViewAdapter.selectedGenres)
        exitToMain()
    }

    /**
     * On first run it clears the flag that shows this screen at startup, logs completion and
     * replaces the stack with MainActivity; otherwise it calls the base back handling, skipping
     * this class's override.
     */
    private fun exitToMain() {
        if (isFirstRun) {
            // Since we finished this activity, we no longer want to show it when opening the app
            PreferencesProvider.put(PreferencesProvider.getPreferences(this), "SHOULD_SHOW_CHOOSE_YOUR_STYLE_ACTIVITY", false)
            AnalyticsTracker.trackFirstRunFinished(this)

            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Negative closes and exits; positive only dismisses, leaving the user on the screen to pick
     * genres.
     */
    private fun showBlockDialog() {
        val message = getString(R.string.styles_chooser_dialog_message_block)
        val negativeButton = getString(R.string.styles_chooser_dialog_close)
        val positiveButton = getString(R.string.styles_chooser_dialog_select)
        showChoiceDialog(message, negativeButton, positiveButton, onSecondaryButton = { exitToMain() })
    }

    /**
     * Positive saves and exits; negative runs the given action, which is either exit or the block
     * dialog.
     */
    private fun showExitDialog(onSecondaryButton: (() -> Unit)?) {
        val message = getString(R.string.styles_chooser_dialog_message_exit)
        val negativeButton = getString(R.string.styles_chooser_dialog_exit)
        val positiveButton = getString(R.string.styles_chooser_dialog_save)
        showChoiceDialog(message, negativeButton, positiveButton, { saveSelection() }, { onSecondaryButton?.invoke() })
    }

    /**
     * The parameter shadows the isFirstRun field, so callers choose which dialog path follows.
     */
    private fun handleOriginBack(isFirstRun: Boolean) {
        if (origin == ORIGIN_LOG_WARNING) saveSelection() else handleExitRequest(isFirstRun)
    }

    /**
     * The first-run path shows the exit dialog first and the block dialog only if the user
     * declines to save.
     */
    private fun handleExitRequest(isFirstRun: Boolean) {
        if (isFirstRun) showExitDialog { showBlockDialog() } else showBlockDialog()
    }

}
