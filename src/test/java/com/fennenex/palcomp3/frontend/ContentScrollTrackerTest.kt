package com.fennenex.palcomp3.frontend

import android.widget.ScrollView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContentScrollTrackerTest {

    @Test
    fun scrollingHidesAndShowsTheMiniPlayerOnlyWhileItHasContent() {
        val context = RuntimeEnvironment.getApplication()
        ContentScrollTracker.configure(context.resources)
        ContentScrollTracker.reset(true)
        val shown = ArrayList<Boolean>()
        val listener = object : ContentScrollTracker.Listener {
            override fun setMiniPlayerVisible(visible: Boolean, immediately: Boolean) { shown.add(visible) }
        }
        ContentScrollTracker.addListener(listener, false)
        val content = ScrollView(context)
        ContentScrollTracker.attach(content)
        val far = context.resources.getDimensionPixelSize(com.fennenex.palcomp3.R.dimen.mini_player_height) + 1

        ContentScrollTracker.onScrolled(content, far)
        assertFalse(ContentScrollTracker.isMiniPlayerVisible())
        assertTrue(ContentScrollTracker.isScrolled())
        ContentScrollTracker.onScrolled(content, -far)
        ContentScrollTracker.setHasContent(true)
        assertTrue(ContentScrollTracker.isMiniPlayerVisible())

        ContentScrollTracker.onScrolled(content, far)
        assertFalse(ContentScrollTracker.isMiniPlayerVisible())
        ContentScrollTracker.onScrolled(content, -far)
        assertTrue(ContentScrollTracker.isMiniPlayerVisible())
        assertFalse(ContentScrollTracker.isScrolled())

        ContentScrollTracker.reset(true)
        assertFalse(ContentScrollTracker.isMiniPlayerVisible())
        assertEquals(listOf(true, false, true, false), shown)
        ContentScrollTracker.removeListener(listener)
        ContentScrollTracker.detach(content)
    }
}
