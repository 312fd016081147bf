package com.fennenex.palcomp3.fragments

import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.fennenex.palcomp3.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.AlphabeticalListAdapter
import unnamed.ViewsPagerAdapter

/** The styles screen's two pages (top and A–Z) and its A–Z index. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GenreListsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aToZIndexFollowsTheFirstLetters() {
        val adapter = object : AlphabeticalListAdapter<String>(context, { it }) {
            override fun getItemLayoutResId() = R.layout.az_list_item
        }
        adapter.setItems(listOf("Axé", "Arrocha", "Forró", "Funk", "Ópera", "Rock", "80s"))

        assertArrayEquals(arrayOf("A", "F", "O", "R", "#"), adapter.sections)
        assertEquals(2, adapter.getPositionForSection(1))
        assertEquals(4, adapter.getPositionForSection(2))
        assertEquals(1, adapter.getSectionForPosition(3))
        val row = adapter.getView(5, null, FrameLayout(context))
        assertEquals("Rock", row.findViewById<TextView>(R.id.text).text.toString())
    }

    @Test
    fun pagesAreTheGivenViewsWithTheirTitles() {
        val top = ListView(context)
        val all = ListView(context)
        val pager = ViewPager(context)
        pager.addView(top)
        val adapter = ViewsPagerAdapter(arrayOf(top, all), arrayOf("Top", "A-Z"))

        assertEquals(2, adapter.count)
        assertEquals("A-Z", adapter.getPageTitle(1))
        assertSame(top, adapter.instantiateItem(pager, 0))
        assertSame(all, adapter.instantiateItem(pager, 1))
        assertSame(pager, all.parent)
        assertEquals(2, pager.childCount)
    }
}
