package com.fennenex.palcomp3.activities

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.fennenex.palcomp3.AndroidHost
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.ShareDataHolder
import unnamed.StoryContent
import java.io.File

/** A story card is drawn, saved and handed to the stories app through the app's file provider. */
@RunWith(RobolectricTestRunner::class)
class SharingToStoriesActivityTest {

    private fun share(story: StoryContent): SharingToStoriesActivity {
        ShareDataHolder.put(story)
        val activity = Robolectric.buildActivity(SharingToStoriesActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    // One test: FileProvider keeps its roots for the process, and each Robolectric test has its own files folder.
    @Test
    fun cardGoesToTheStoriesAppAsASharedFile() {
        AndroidHost.bindAppServices()
        val app = RuntimeEnvironment.getApplication()

        // Without the stories app the user is told, nothing is handed over, and the screen closes.
        var activity = share(StoryContent("Ana", null, "3 álbuns", null, false, false, null))
        assertEquals(activity.getString(R.string.share_not_logged_in_error), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertTrue(activity.isFinishing)

        val stories = ComponentName("com.instagram.android", "com.instagram.share.AddToStory")
        shadowOf(app.packageManager).addActivityIfNotPresent(stories)
        shadowOf(app.packageManager).addIntentFilterForActivity(stories,
            IntentFilter("com.instagram.share.ADD_TO_STORY").apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/*") })

        activity = share(StoryContent("Banda Vento Norte", "Forró", null, null, true, true, "#112233"))
        assertEquals("Banda Vento Norte", activity.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.additional_info).visibility)
        val sent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("com.instagram.share.ADD_TO_STORY", sent.action)
        assertEquals("image/png", sent.type)
        assertEquals("#112233", sent.getStringExtra("top_background_color"))
        val file = sent.getParcelableExtra<Uri>("interactive_asset_uri")!!
        assertEquals("com.fennenex.palcomp3.fileprovider", file.authority)
        assertTrue(File(app.filesDir, "stories_sharing/" + file.lastPathSegment).length() > 0)
        assertTrue(activity.isFinishing)
    }
}
