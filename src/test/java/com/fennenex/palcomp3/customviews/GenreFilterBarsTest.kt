package com.fennenex.palcomp3.customviews

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fennenex.palcomp3.activities.ChooseYourStyleActivity
import com.fennenex.palcomp3.backend.graphql.models.Genre
import com.fennenex.palcomp3.backend.protobuf.genre.Genre as PickerGenre
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AllFilter
import unnamed.ForYouFilter
import unnamed.GenreFilter
import unnamed.GenreFilterStore
import unnamed.GenrePreferences
import unnamed.MoreFilter
import unnamed.PersonalizedFiltersManager

/**
 * The genre chip bars (tops, playlists and the home's): "for you" leads only with favourite genres
 * (on the home, only for its personalized store), a genre picked from the picker becomes a chip
 * before "more" and is stored, and a tap on the selected "for you" opens the style picker.
 */
@RunWith(RobolectricTestRunner::class)
class GenreFilterBarsTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private class Selections : GenreFiltersRecyclerView.FilterSelectionListener {
        val seen = ArrayList<String>()
        override fun onForYouSelected() { seen.add("for_you") }
        override fun onAllSelected() { seen.add("all") }
        override fun onGenreSelected(genre: GenreFilter) { seen.add(genre.dns!!) }
    }

    private fun storeForro() = GenreFilterStore.getInstance(activity).saveFilters(listOf(GenreFilter("Forró", "forro")))

    @Test
    fun pickedGenreBecomesAStoredChipBeforeMore() {
        GenrePreferences.save(activity, listOf(Genre(name = "Rock", dns = "rock")))
        storeForro()
        val selections = Selections()
        val bar = GenreFiltersRecyclerView(activity).setOnFilterSelectedListener(selections).setInitialFilter(null)

        assertTrue(bar.mFilters[0] is ForYouFilter)
        assertTrue(bar.mFilters[1] is AllFilter)
        assertEquals(GenreFilter("Forró", "forro"), bar.mFilters[2])
        assertTrue(bar.mFilters[3] is MoreFilter)
        assertTrue(bar.activeFilter is AllFilter)

        bar.onPopupGenreClick(PickerGenre.newBuilder().setName("Samba").setSlug("samba").build())

        assertEquals(GenreFilter("Samba", "samba"), bar.mFilters[3])
        assertTrue(bar.mFilters[4] is MoreFilter)
        assertEquals(GenreFilter("Samba", "samba"), bar.activeFilter)
        assertEquals(listOf("samba"), selections.seen)
        assertEquals(listOf("forro", "samba"), GenreFilterStore.getInstance(activity).getGenreFilters().map { it.dns })
        // The multi-genre "for you" filter is the favourite genres' slugs.
        assertEquals("rock", unnamed.UserProfile.filters.getDefaultFilter())
    }

    @Test
    fun forYouTapSelectsItThenOpensTheStylePicker() {
        GenrePreferences.save(activity, listOf(Genre(name = "Rock", dns = "rock")))
        val selections = Selections()
        val bar = GenreFiltersRecyclerView(activity).setOnFilterSelectedListener(selections).setInitialFilter(null)
        activity.setContentView(bar)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val forYou = bar.findViewHolderForAdapterPosition(0)!!.itemView

        forYou.performClick()
        assertEquals(listOf("for_you"), selections.seen)
        assertNull(shadowOf(activity).nextStartedActivity)

        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        bar.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(ChooseYourStyleActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** Forró selected, [refresh]es the bar after each store change; [active] reads its active filter. */
    private fun refreshKeepsForroElseSelectsAll(refresh: () -> Unit, active: () -> Any?) {
        // A genre stored ahead of the selected one while the screen was away: the selection stays on its chip.
        GenreFilterStore.getInstance(activity).saveFilters(listOf(GenreFilter("Samba", "samba"), GenreFilter("Forró", "forro")))
        refresh()
        assertEquals(GenreFilter("Forró", "forro"), active())

        // Its chip gone, without favourite genres: All, the first chip, is selected.
        GenreFilterStore.getInstance(activity).saveFilters(listOf(GenreFilter("Samba", "samba")))
        refresh()
        assertTrue(active() is AllFilter)
    }

    @Test
    fun refreshKeepsTheSelectedChipElseSelectsTheFirst() {
        GenrePreferences.save(activity, emptyList())
        storeForro()
        val selections = Selections()
        val bar = GenreFiltersRecyclerView(activity).setOnFilterSelectedListener(selections).setInitialFilter("forro")
        assertEquals(GenreFilter("Forró", "forro"), bar.activeFilter)
        refreshKeepsForroElseSelectsAll(bar::refreshFilters) { bar.activeFilter }
        assertEquals("all", selections.seen.last())
    }

    @Test
    fun homeBarRefreshKeepsTheSelectedChipElseSelectsTheFirst() {
        GenrePreferences.save(activity, emptyList())
        storeForro()
        val bar = GenreRecyclerView(activity)
        bar.setFiltersManager(GenreFilterStore.getInstance(activity))
        bar.setGenreItems(emptyList())
        bar.setInitialFilter("forro")
        refreshKeepsForroElseSelectsAll(bar::refreshFilters) { bar.activeFilter }
        assertEquals(GenreRecyclerView.FILTER_ALL, bar.currentGenreDNS)
    }

    @Test
    fun homeBarLeadsWithForYouOnlyWhenPersonalized() {
        GenrePreferences.save(activity, listOf(Genre(name = "Rock", dns = "rock")))
        storeForro()

        val home = GenreRecyclerView(activity)
        home.setFiltersManager(PersonalizedFiltersManager(activity))
        home.setGenreItems(emptyList())
        assertTrue(home.filters.first() is ForYouFilter)
        assertEquals(GenreFilter("Forró", "forro"), home.filters[2])

        val plain = GenreRecyclerView(activity)
        plain.setFiltersManager(GenreFilterStore.getInstance(activity))
        plain.setGenreItems(emptyList())
        assertTrue(plain.filters.first() is AllFilter)
        assertTrue(plain.filters.last() is MoreFilter)
    }
}
