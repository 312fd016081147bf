package com.fennenex.palcomp3.fragments

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.MoreMenuActivity
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import unnamed.TermsPreferences

/** The legal terms in the More screen (its tag 6): outside the main screen they show under their own logo and title. */
@RunWith(RobolectricTestRunner::class)
class LegalTermsFragmentTest {

    @Test
    fun moreScreenShowsTheLegalTermsWithTheirTitle() {
        AndroidHost.bindAppServices()
        val intent = Intent(RuntimeEnvironment.getApplication(), MoreMenuActivity::class.java).putExtra("_fragment_tag", 6)
        val more = Robolectric.buildActivity(MoreMenuActivity::class.java, intent).setup().get()
        val terms = more.supportFragmentManager.findFragmentById(R.id.fl_content) as LegalTermsFragment
        val view = terms.requireView()
        assertEquals(more.getString(R.string.menu_legal_terms), view.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.logo).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.mini_player_padding).visibility)
    }

    @Test
    fun privacyNoticeAgreedToAfterARotationIsKept() {
        AndroidHost.bindAppServices()
        val intent = Intent(RuntimeEnvironment.getApplication(), MoreMenuActivity::class.java).putExtra("_fragment_tag", 6)
        val controller = Robolectric.buildActivity(MoreMenuActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        val more = controller.recreate().get()
        ShadowLooper.idleMainLooper()
        val notice = more.supportFragmentManager.findFragmentByTag("privacy_policy_dialog") as DialogFragment
        notice.requireView().findViewById<View>(R.id.privacy_policy_agree).performClick()
        assertTrue(TermsPreferences.isTermsAgreed())
    }
}
