package com.fennenex.palcomp3.activities

import android.content.Intent
import android.view.View
import com.fennenex.palcomp3.AndroidHost
import com.fennenex.palcomp3.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * The artist's Twitter page: Twitter can't be reached here (Twitter Kit is a stand-in whose timelines are empty),
 * so the page says there are no tweets; the tweet button hands a tweet naming the artist to the share chooser.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ArtistTwitterActivityTest {
    @Before
    fun setUp() = AndroidHost.bindAppServices()

    private fun open(twitter: String?): ArtistTwitterActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ArtistTwitterActivity::class.java)
            .putExtra("artist_dns", "banda-vento-norte").putExtra("artist_name", "Banda Vento Norte")
            .putExtra("artist_twitter", twitter)
        return Robolectric.buildActivity(ArtistTwitterActivity::class.java, intent).setup().get()
    }

    @Test
    fun emptyTimelineAndTweetWithHandle() {
        val activity = open("@ventonorte")
        ArtistTestSupport.waitFor { ArtistTestSupport.texts(activity).contains(activity.getString(R.string.no_tweets_title)) }
        // The handle is shown without its "@" doubled.
        assertEquals("@ventonorte", activity.supportActionBar!!.title)

        activity.findViewById<View>(R.id.tweet_fab).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        val tweet = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertEquals(activity.getString(R.string.twitter_palcomp3) + " @ventonorte ", tweet)
    }

    @Test
    fun withoutHandleTheTweetNamesTheArtist() {
        val activity = open(null)
        ArtistTestSupport.waitFor { ArtistTestSupport.texts(activity).contains(activity.getString(R.string.no_tweets_title)) }
        activity.findViewById<View>(R.id.tweet_fab).performClick()
        val tweet = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertTrue(tweet!!.endsWith(" Banda Vento Norte "))
    }
}
