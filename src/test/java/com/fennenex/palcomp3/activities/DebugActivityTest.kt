package com.fennenex.palcomp3.activities

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.ScreenLogger
import com.fennenex.palcomp3.ViewTestSupport.texts

@RunWith(RobolectricTestRunner::class)
class DebugActivityTest {

    @Test
    fun showsTheLoggedLinesAndFiltersThem() {
        com.fennenex.palcomp3.AndroidHost.bindAppServices()
        ScreenLogger.logScreen("Home")
        ScreenLogger.d("DebugActivityTest", "cache warmed")
        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        var shown = texts(list)
        assertTrue(shown.contains("Home"))
        assertTrue(shown.contains("cache warmed"))

        // A line logged while the screen is open shows too.
        ScreenLogger.info("Player", "playing song 3")
        ShadowLooper.idleMainLooper()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        shown = texts(list)
        assertTrue(shown.contains("playing song 3"))
        // The filter strip offers the categories of the lines, after "All".
        assertTrue(shown.containsAll(listOf("All", "Screens", "Debug")))
        assertFalse(shown.contains("Errors"))
    }
}
