package com.fennenex.palcomp3.frontend

import android.content.res.Resources
import android.view.View
import android.widget.AbsListView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R

/**
 * Follows the scrolling of the screen's content and shows or hides the mini player from it:
 * scrolling the content down (reading further) hides the mini player, scrolling back up shows it,
 * once the movement in one direction passes the mini player's height. The mini player is shown
 * only while it has content. It also tells whether the content is scrolled away from its top.
 */
object ContentScrollTracker {

    /** Screens hosting the mini player. */
    interface Listener {
        /** [top] is true while the content is scrolled away from its top. */
        fun onScrollChanged(top: Boolean, isAtTop: Boolean) {}

        fun setMiniPlayerVisible(visible: Boolean, immediately: Boolean) {}
    }

    /** Views that make room for the mini player: [isDown] is true while the mini player is shown. */
    interface ScrollListener {
        fun onScrollChanged(isDown: Boolean, animate: Boolean)
    }

    interface VisibilityChangeListener {
        fun onVisibilityChanged(visible: Boolean, transition: Boolean)
    }

    private class Tracked(val topPadding: Int) {
        var offset = 0
        var paused = false
        var lastFirstItem = -1
        var lastFirstTop = 0
        var detach: () -> Unit = {}
    }

    private var threshold = 0
    private var hasContent = false
    private var hiddenByScroll = false
    private var scrolled = false
    private var directionDistance = 0

    private val tracked = HashMap<View, Tracked>()
    private val listeners = ArrayList<Listener>()
    private val scrollListeners = ArrayList<ScrollListener>()
    private val visibilityListeners = ArrayList<VisibilityChangeListener>()

    @JvmStatic
    fun configure(resources: Resources) {
        threshold = resources.getDimensionPixelSize(R.dimen.mini_player_height)
    }

    // Content views

    @JvmStatic
    @JvmOverloads
    fun attach(view: View, topPadding: Int = 0) {
        detach(view)
        val state = Tracked(topPadding)
        tracked[view] = state
        when (view) {
            is RecyclerView -> {
                state.offset = view.computeVerticalScrollOffset()
                val listener = object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = onScrolled(view, dy)
                }
                view.addOnScrollListener(listener)
                state.detach = { view.removeOnScrollListener(listener) }
            }
            is AbsListView -> {
                view.setOnScrollListener(object : AbsListView.OnScrollListener {
                    override fun onScrollStateChanged(list: AbsListView, scrollState: Int) {}

                    override fun onScroll(list: AbsListView, first: Int, visibleCount: Int, total: Int) {
                        val top = list.getChildAt(0)?.top ?: 0
                        val dy = when {
                            state.lastFirstItem == -1 -> 0
                            first == state.lastFirstItem -> state.lastFirstTop - top
                            first > state.lastFirstItem -> threshold + 1
                            else -> -(threshold + 1)
                        }
                        state.lastFirstItem = first
                        state.lastFirstTop = top
                        if (dy != 0) onScrolled(view, dy)
                    }
                })
                state.detach = { view.setOnScrollListener(null) }
            }
            else -> {
                state.offset = view.scrollY
                view.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY -> onScrolled(view, scrollY - oldScrollY) }
                state.detach = { view.setOnScrollChangeListener(null) }
            }
        }
    }

    @JvmStatic
    fun detach(view: View) {
        tracked.remove(view)?.detach?.invoke()
    }

    @JvmStatic
    fun track(view: View?) { view?.let { attach(it) } }

    @JvmStatic
    fun untrack(view: View) = detach(view)

    @JvmStatic
    fun startTracking(view: View) = attach(view)

    @JvmStatic
    fun register(view: View) = attach(view)

    @JvmStatic
    fun unregister(view: View) = detach(view)

    @JvmStatic
    fun release(view: View) = detach(view)

    /** While paused, the view's scrolling is not followed. */
    @JvmStatic
    fun pause(view: View) {
        tracked[view]?.paused = true
    }

    @JvmStatic
    fun resume(view: View) {
        tracked[view]?.paused = false
    }

    // Listeners

    @JvmStatic
    @JvmOverloads
    fun addListener(listener: Listener, notifyNow: Boolean = true) {
        if (!listeners.contains(listener)) listeners.add(listener)
        if (notifyNow) {
            listener.onScrollChanged(scrolled, !scrolled)
            listener.setMiniPlayerVisible(isMiniPlayerVisible(), true)
        }
    }

    @JvmStatic
    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun addListener(listener: ScrollListener) {
        if (!scrollListeners.contains(listener)) scrollListeners.add(listener)
        listener.onScrollChanged(isMiniPlayerVisible(), false)
    }

    @JvmStatic
    fun removeListener(listener: ScrollListener) {
        scrollListeners.remove(listener)
    }

    @JvmStatic
    fun register(listener: VisibilityChangeListener) {
        if (!visibilityListeners.contains(listener)) visibilityListeners.add(listener)
        listener.onVisibilityChanged(isMiniPlayerVisible(), false)
    }

    @JvmStatic
    fun unregister(listener: VisibilityChangeListener) {
        visibilityListeners.remove(listener)
    }

    // State

    @JvmStatic
    fun isMiniPlayerVisible(): Boolean = hasContent && !hiddenByScroll

    @JvmStatic
    fun isScrolled(): Boolean = scrolled

    @JvmStatic
    fun setHasContent(hasContent: Boolean) {
        val wasVisible = isMiniPlayerVisible()
        this.hasContent = hasContent
        notifyVisibility(wasVisible, true)
    }

    /** Back to unscrolled content; with [clearContent] the mini player also loses its content. */
    @JvmStatic
    @JvmOverloads
    fun reset(clearContent: Boolean = false) {
        val wasVisible = isMiniPlayerVisible()
        if (clearContent) hasContent = false
        hiddenByScroll = false
        directionDistance = 0
        setScrolled(false)
        notifyVisibility(wasVisible, false)
    }

    /** [dy] is the content's movement: positive when scrolled down towards its end. */
    internal fun onScrolled(view: View, dy: Int) {
        val state = tracked[view] ?: return
        if (state.paused || dy == 0) return
        state.offset = maxOf(0, state.offset + dy)
        setScrolled(state.offset > state.topPadding)

        // Distance run in the current direction; a turn starts counting again.
        directionDistance = if ((dy > 0) == (directionDistance > 0)) directionDistance + dy else dy
        val hide = when {
            directionDistance > threshold -> true
            directionDistance < -threshold -> false
            else -> return
        }
        if (hide != hiddenByScroll) {
            val wasVisible = isMiniPlayerVisible()
            hiddenByScroll = hide
            notifyVisibility(wasVisible, true)
        }
    }

    private fun setScrolled(value: Boolean) {
        if (scrolled == value) return
        scrolled = value
        for (listener in ArrayList(listeners)) listener.onScrollChanged(value, !value)
    }

    private fun notifyVisibility(wasVisible: Boolean, animate: Boolean) {
        val visible = isMiniPlayerVisible()
        if (visible == wasVisible) return
        for (listener in ArrayList(listeners)) listener.setMiniPlayerVisible(visible, !animate)
        for (listener in ArrayList(scrollListeners)) listener.onScrollChanged(visible, animate)
        for (listener in ArrayList(visibilityListeners)) listener.onVisibilityChanged(visible, animate)
    }
}
