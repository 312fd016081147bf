package com.fennenex.palcomp3.activities

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Artist
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.frontend.bottomsheets.lists.UserFavoriteArtistBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.fennenex.palcomp3.ViewTestSupport.find

/** The share dialog's "Stories" draws the shared artist as a story card; with no stories app the user is told so. */
@RunWith(RobolectricTestRunner::class)
class ShareToStoriesTest {

    @Test
    fun sharingAnArtistToStoriesWithoutTheStoriesApp() {
        AndroidHost.bindAppServices()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val artist = Artist().apply { id = 1L; dns = "banda-vento-norte"; name = "Banda Vento Norte" }
        val sheet = UserFavoriteArtistBottomSheet(artist, false, PlaylistOrigin.UserFavorite()) {}
        sheet.show(main)
        ShadowLooper.idleMainLooper()
        val list = sheet.requireView()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        (find(list, "Share")!!.parent.parent as View).performClick()
        ShadowLooper.idleMainLooper()

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(SharingToStoriesActivity::class.java.name, started.component!!.className)
        val stories = Robolectric.buildActivity(SharingToStoriesActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("Banda Vento Norte", stories.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(stories.getString(R.string.share_not_logged_in_error), ShadowToast.getTextOfLatestToast())
        assertTrue(stories.isFinishing)
    }
}
