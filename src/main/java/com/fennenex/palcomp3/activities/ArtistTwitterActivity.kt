/*
 * Shows an artist's Twitter feed in a fragment under a toolbar tinted with the artist's color,
 * with a floating button that shares a prefilled tweet through ShareHelper. onCreate reads the
 * artist extras into the fields, then init wires the button, normalizes the Twitter handle and
 * adds the fragment, so the fields must be filled before init runs. The same fields later feed
 * twitterText when the button is clicked. The activity registers with AppEventBus on every resume
 * and unregisters in onDestroy.
 */
package com.fennenex.palcomp3.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.customviews.MiniPlayer
import com.fennenex.palcomp3.fragments.ArtistTwitterFragment
import unnamed.AppEventBus
import androidx.core.content.ContextCompat
import unnamed.ScreenLogger
import unnamed.ShareHelper
import unnamed.bindView

class ArtistTwitterActivity : PalcoBaseActivity() {
    private val miniPlayer: MiniPlayer by bindView(R.id.mini_player)
    private val tweetButton: FloatingActionButton by bindView(R.id.tweet_fab)
    private val toolbar: Toolbar by bindView(R.id.toolbar)

    private var artistColor = 0
    private val shareHelper = ShareHelper()
    private var artistDns = ""
    private var artistName = ""
    private var artistTwitter: String? = ""

    private val twitterText: String
        get() {
            var text = getString(R.string.twitter_palcomp3) + " "
            if (artistTwitter == null || TextUtils.isEmpty(artistTwitter)) {
                text += if (!TextUtils.isEmpty(artistName)) artistName + " " else ""
            } else {
                text += "@${artistTwitter} "
            }

            return text
        }

    private fun registerListeners() {
        AppEventBus.instance().register(this)
        AppEventBus.register(this)
    }

    private val isMiniPlayerVisible: Boolean
        get() = miniPlayer.isVisible

    private fun shareTweet() {
        shareHelper.share(this, twitterText, ShareHelper.Target.ARTIST_TWITTER)
    }

    /**
     * Returns the button to full size and opacity and places it above the mini player when that is
     * visible. The grow animation plays only if the button had been scaled away from 1.
     */
    private fun updateTweetButton() {
        val res = resources
        val miniBarHeight = res.getDimensionPixelSize(R.dimen.mini_player_height)
        val margin = res.getDimensionPixelSize(R.dimen.default_padding)

        var shouldAnimate = false
        tweetButton.isClickable = true
        if (tweetButton.scaleX != 1.0f) {
            shouldAnimate = true
            tweetButton.scaleX = 1.0f
            tweetButton.scaleY = 1.0f
        }

        val lp = tweetButton.layoutParams as ViewGroup.MarginLayoutParams
        // Margins are reset from the base padding each call so repeated calls do not stack the
        // mini player height. For example, 16px padding and a 56px mini player give a 72px bottom
        // margin.
        lp.bottomMargin = margin
        lp.rightMargin = margin

        if (isMiniPlayerVisible) {
            lp.bottomMargin += miniBarHeight
        }

        tweetButton.layoutParams = lp
        tweetButton.alpha = 1.0f

        if (shouldAnimate) {
            val anim = AnimationUtils.loadAnimation(this, R.anim.grow_content_with_fade_in)
            tweetButton.startAnimation(anim)
        }
    }

    /**
     * Runs only when the intent carries extras. Without extras, the button gets no click listener
     * and no fragment is added.
     */
    fun init() {
        tweetButton.setOnClickListener { onTweetButtonClick(this, it) }
        updateTweetButton()

        // Normalized before the fragment is created, so the fragment and later tweets both use the
        // normalized handle.
        artistTwitter = shareHelper.normalize(artistTwitter)

        toolbar.setBackgroundColor(artistColor)

        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        transaction.add(R.id.fl_content, ArtistTwitterFragment.newInstance(artistName, artistTwitter))
        transaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)

        // Set up views
        setContentView(R.layout.activity_artist_twitter)
        setSupportActionBar(toolbar)
        // Enable back button at the toolbar
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // Fetch the intent extras and set up the fragment
        val args = intent
        if (args != null) {
            val extras = args.extras
            if (extras != null) {
                artistDns = extras.getString("artist_dns", "")
                artistName = extras.getString("artist_name", "")
                artistColor = extras.getInt("artist_color", ContextCompat.getColor(this, R.color.artist_default_color))
                // Read without a default, so this can be null; twitterText treats null like empty.
                artistTwitter = extras.getString("artist_twitter")

                init()
            }
        }

        // Tracking code
        ScreenLogger.logScreen("/PaginaArtista/Twitter", artistDns)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.twitter, menu)

        CastButtonFactory.setUpMediaRouteButton(applicationContext, menu, R.id.media_route_menu_item)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        AppEventBus.instance().unregister(this)
        AppEventBus.unregister(this)

        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                super.onBackPressed()
                return true
            }
            R.id.menu_search -> {
                startActivity(Intent(this, SearchActivity::class.java))
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        registerListeners()

        // Tracking code
        ScreenLogger.logScreen("/PaginaArtista/Twitter", artistDns)
    }

    companion object {

        /**
         * Only forwards to shareTweet; the clicked view is not used.
         */
        private fun onTweetButtonClick(activity: ArtistTwitterActivity, view: View) {
            activity.shareTweet()
        }
    }
}
