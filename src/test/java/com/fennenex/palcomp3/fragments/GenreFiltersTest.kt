package com.fennenex.palcomp3.fragments

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.AllFilter
import unnamed.ForYouFilter
import unnamed.GenreFilter
import unnamed.MoreFilter

/** The genre chips of the home, tops, playlists and clips filter bars. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GenreFiltersTest {

    @Test
    fun aRebuiltListStillFindsTheSelectedChip() {
        val res = RuntimeEnvironment.getApplication().resources
        val rock = GenreFilter("Rock", "rock")
        val rebuilt = listOf(ForYouFilter(res, 0), AllFilter(res), GenreFilter("Forró", "forro"), GenreFilter("Rock", "rock"), MoreFilter(res))

        assertEquals(3, rebuilt.indexOf(rock))
        assertEquals(1, rebuilt.indexOf(AllFilter(res)))
        assertNotEquals(GenreFilter("Rock", "rock"), GenreFilter("Rock", "pop-rock"))
        assertEquals("rock", rock.dns)
        assertTrue(rock.isDeletable)
        assertFalse(rock.isSelected)
        assertEquals("All", AllFilter(res).name)
        assertEquals("for_you", ForYouFilter(res, 0).id)
    }
}
