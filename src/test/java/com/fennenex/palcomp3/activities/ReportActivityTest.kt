package com.fennenex.palcomp3.activities

import android.content.Intent
import android.widget.EditText
import com.fennenex.palcomp3.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/** Reporting an artist: the form asks for the name and details, then hands an e-mail to the user's mail app. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ReportActivityTest {
    @Test
    fun reportGoesOutAsEmail() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ReportActivity::class.java)
            .putExtra("mode", 0).putExtra("artist_name", "Banda Vento Norte").putExtra("artist_dns", "banda-vento-norte")
        val activity = Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()

        activity.findViewById<android.view.View>(R.id.btContinue).performClick()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.you_must_inform)))
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.findViewById<EditText>(R.id.name).setText("Ana")
        activity.findViewById<EditText>(R.id.details).setText("A faixa 2 é minha.")
        activity.findViewById<android.view.View>(R.id.btContinue).performClick()
        val email = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Report: Copyright infringement - songs used without permission", email.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Artist: Banda Vento Norte (https://www.artist-pages.example/banda-vento-norte)"))
    }
}
