package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.media.AudioManager
import android.util.Patterns
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R

/**
 * View helpers shared by the screens: visibility, window insets, keys, keyboard, animations and
 * loading indicators.
 */
object ViewUtils {
    /** Sets up a screen's app bar (flat until its list scrolls). */
    fun setup(appBar: com.google.android.material.appbar.AppBarLayout) = appBar.setUpAppBar()


    // Visibility

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun show(view: View) = setVisible(view, true)

    @JvmStatic
    fun hide(view: View) = setVisible(view, false)

    @JvmStatic
    fun setVisibility(view: View, visibility: Int) {
        view.visibility = visibility
    }

    /** Takes the view out of its parent, if it has one. */
    @JvmStatic
    fun detach(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    // Window insets

    /** Runs [action] with the top window inset each time insets are applied to [view]. */
    @JvmStatic
    fun doOnTopInset(view: View, action: (Int) -> Unit) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            action(insets.systemWindowInsetTop)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    @JvmStatic
    fun doOnInsets(view: View, action: (Int) -> Unit) = doOnTopInset(view, action)

    @JvmStatic
    fun setOnInsetListener(view: View, action: (Int) -> Unit) = doOnTopInset(view, action)

    /** Pads [view] at the top by [topInset]. */
    @JvmStatic
    fun applyInset(view: View, topInset: Int) {
        view.setPadding(view.paddingLeft, topInset, view.paddingRight, view.paddingBottom)
    }

    /** Keeps [view] clear of the status bar. */
    @JvmStatic
    fun setup(view: View) = doOnTopInset(view) { applyInset(view, it) }

    @JvmStatic
    fun setTopMargin(view: View, topMargin: Int) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = topMargin
        view.layoutParams = params
    }

    @JvmStatic
    fun getStatusBarHeight(resources: Resources): Int {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getActionBarHeight(context: Context): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
        } else 0
    }

    /** Height the parallax headers are laid out against: the window's. */
    @JvmStatic
    fun getHeaderHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    // Activities

    /** Volume keys of the app's screens change the music volume. */
    @JvmStatic
    fun setupWindow(activity: Activity) {
        activity.volumeControlStream = AudioManager.STREAM_MUSIC
    }

    @JvmStatic
    fun setupActivity(activity: Activity) = setupWindow(activity)

    @JvmStatic
    fun prepareActivity(activity: Activity) = setupWindow(activity)

    /** The toolbar's navigation button goes back. */
    @JvmStatic
    fun setupToolbar(activity: Activity, toolbar: Toolbar) {
        toolbar.setNavigationOnClickListener { activity.onBackPressed() }
    }

    /** True while the activity can no longer take user actions. */
    @JvmStatic
    fun isBlocked(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed

    /** Media keys go to the app's media session; other keys are left to the activity. */
    @JvmStatic
    fun handleKeyDown(activity: Activity, keyCode: Int, event: KeyEvent): Boolean = dispatchMediaKey(activity, keyCode, event)

    @JvmStatic
    fun handleKeyUp(activity: Activity, keyCode: Int, event: KeyEvent): Boolean = dispatchMediaKey(activity, keyCode, event)

    private fun dispatchMediaKey(activity: Activity, keyCode: Int, event: KeyEvent): Boolean {
        if (!KeyEvent.isMediaSessionKey(keyCode)) return false
        (activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager).dispatchMediaKeyEvent(event)
        return true
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun collapse(searchView: SearchView) {
        searchView.setQuery("", false)
        searchView.isIconified = true
    }

    @JvmStatic
    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    // Animations

    @JvmStatic
    fun playAnimation(view: View, animation: Int) {
        view.startAnimation(AnimationUtils.loadAnimation(view.context, animation))
    }

    @JvmStatic
    fun startAnimation(view: View, animation: Int) = playAnimation(view, animation)

    /** Stops the list's running animations when the screen stops. */
    @JvmStatic
    fun clear(recyclerView: RecyclerView?) {
        recyclerView?.stopScroll()
        recyclerView?.clearAnimation()
    }

    // Loading indicators: over a loading view, or over the fragment's R.id.loading view

    @JvmStatic
    fun createLoadingIndicator(view: View?): LoadingIndicator = LoadingIndicator(view, null)

    @JvmStatic
    fun createLoader(view: View?): LoadingIndicator = LoadingIndicator(view, null)

    @JvmStatic
    fun createLoading(view: View?): LoadingIndicator = LoadingIndicator(view, null)

    @JvmStatic
    fun createTimer(view: View?): LoadingIndicator = LoadingIndicator(view, null)

    @JvmStatic
    fun forView(view: View?): LoadingIndicator = LoadingIndicator(view, null)

    @JvmStatic
    fun fromView(view: View?): LoadingIndicator = LoadingIndicator(view, null)

    @JvmStatic
    fun createLoader(fragment: Fragment): LoadingIndicator =
        LoadingIndicator({ fragment.view?.findViewById<View>(R.id.loading) }, null)

    @JvmStatic
    fun forFragment(fragment: Fragment): LoadingIndicator = createLoader(fragment)

    @JvmStatic
    fun fromFragment(fragment: Fragment): LoadingIndicator = createLoader(fragment)

    @JvmStatic
    fun loadingTimer(fragment: Fragment): LoadingIndicator = createLoader(fragment)

    @JvmStatic
    fun createCountdown(fragment: Fragment): LoadingIndicator = createLoader(fragment)
}
