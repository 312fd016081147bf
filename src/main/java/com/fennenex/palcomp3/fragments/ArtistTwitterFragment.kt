/*
 * Shows a Twitter timeline for one artist, with a refresh header and an area for messages.
 * onCreate() reads the artist name and optional username from Params. onCreateView() then binds
 * the views, sets the action bar title, installs the refresh header and starts loadTimeline().
 * That method builds a timeline config through TimelineController and populates the ListView. Its
 * listener routes results to the refresh button, to showMessage(), or to
 * NetworkErrorViewController. A retry from the error view calls loadTimeline() again, which first
 * hides any visible message.
 */
package com.fennenex.palcomp3.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.ErrorMessages
import com.fennenex.palcomp3.customviews.TwitterTimelineRefreshButton
import com.fennenex.palcomp3.frontend.NetworkErrorView
import com.fennenex.palcomp3.frontend.ParamsManager
import com.fennenex.palcomp3.interfaces.ProGuardSafe
import com.fennenex.utillibrary.IO.HttpRequestManager
import unnamed.LoginUtils
import unnamed.ScreenLogger
import unnamed.NetworkErrorViewController
import unnamed.TimelineController
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter
import com.fennenex.palcomp3.activities.TwitterLoginCallback

/**
 * Fragment created to show content from Twitter API.
 */
class ArtistTwitterFragment : PalcoBaseFragment() {

    /**
     * This is assigned in onCreateView() only after the first loadTimeline() call, so every use
     * goes through a safe call.
     */
    private var networkErrorController: NetworkErrorViewController? = null
    /**
     * Created in code in onCreateView() and added as the list's header view. It receives the
     * timeline adapter so it can refresh the list.
     */
    lateinit var twitterTimelineRefreshButton: TwitterTimelineRefreshButton
    private lateinit var twitterTimeline: ListView
    /**
     * These three views stay nullable, so showMessage() and hideMessageContainer() write to them
     * through safe calls.
     */
    private var messageContainer: View? = null
    private var messageTitle: TextView? = null
    private var messageSubtitle: TextView? = null
    private lateinit var networkErrorView: NetworkErrorView

    /**
     * Stores the artist's name.
     */
    private var artistName: String = ""
    /**
     * Stores the artist's twitter name.
     */
    private var artistTwitterUsername: String = ""

    /**
     * Twitter timeline controller. Respond for populate Twitter list with timeline.
     */
    private val timelineController = TimelineController()

    /**
     * Avaliable timeline error messages.
     */
    enum class TimelineState {
        // showMessage() sets no text for NONE, so it shows the container with both text views
        // hidden.
        NONE,
        // No tweets came from API or the artist has any tweet yet.
        NO_TWEETS,
        // A device network error.
        NETWORK_ERROR,
        // An exception when trying do request tweets from API.
        API_EXCEPTION
    }

    /**
     * Hides the message container.
     */
    private fun hideMessageContainer() {
        // Called at the start of every load and after a refresh that found new tweets.
        messageContainer?.visibility = View.GONE
    }

    protected fun updateActionBarTitle() {
        val actionBarActivity = activity as AppCompatActivity
        val actionBar = actionBarActivity.supportActionBar
        if (artistTwitterUsername.isNotEmpty() && actionBar != null)
            actionBar.title = "@" + artistTwitterUsername
    }

    private fun loadTimeline() {
        hideMessageContainer()

        // Stops before getString(), which needs the fragment to be attached.
        if (!isAdded)
            return

        val hashtag = getString(R.string.twitter_palcomp3)
        // A null config means no timeline could be built from the username, name and hashtag, and
        // the code falls through to the no-tweets message.
        val timelineConfig =
            timelineController.buildTimeline(artistTwitterUsername, artistName, hashtag)
        // The refresh header stays hidden until population succeeds or reports NO_TWEETS.
        twitterTimelineRefreshButton.visibility = View.INVISIBLE

        if (timelineConfig != null) {
            timelineController.populate(
                activity!!,
                twitterTimeline,
                timelineConfig,
                object : TimelineController.Listener {
                    override fun onLoginRequired() {
                        ScreenLogger.log(
                            this,
                            "Some action requires the user to be logged in"
                        )

                        // The isAdded check is repeated here because this callback can arrive
                        // after the fragment was detached. Login is requested only when the user
                        // is not already logged in.
                        this@ArtistTwitterFragment.activity?.let { activity ->

                            if (!isAdded) {
                                // Because let is inline, this return leaves onLoginRequired()
                                // itself.
                                return
                            }

                            if (!LoginUtils.isLoggedIn(activity)) {
                                timelineController.requestLogin(activity, TwitterLoginCallback())
                            }
                        }

                    }

                    override fun onTimelinePopulated(adapter: TweetTimelineListAdapter) {
                        ScreenLogger.log(this, "Timeline list populated!")
                        // Handing the adapter to the button lets its refresh reload this same
                        // timeline.
                        twitterTimelineRefreshButton.tweetTimelineAdapter = adapter
                        twitterTimelineRefreshButton.visibility = View.VISIBLE
                    }

                    override fun onPopulateFailed(
                        adapter: TweetTimelineListAdapter,
                        failCode: TimelineController.PopulateError?
                    ) {
                        ScreenLogger.log(
                            this,
                            "Failed to populate the timeline list: " + failCode?.unexpectedResultMessage
                        )

                        // The adapter is kept even when population fails, so a later refresh can
                        // still reload the list.
                        twitterTimelineRefreshButton.tweetTimelineAdapter = adapter

                        // NONE does nothing. NO_TWEETS shows the message and reveals the refresh
                        // header. NETWORK shows the no-internet error view. Any other code,
                        // including null, shows the third-party API error.
                        when (failCode) {
                            TimelineController.PopulateError.NONE -> {
                            }
                            TimelineController.PopulateError.NO_TWEETS -> {
                                showMessage(TimelineState.NO_TWEETS)
                                twitterTimelineRefreshButton.visibility = View.VISIBLE
                            }
                            TimelineController.PopulateError.NETWORK -> networkErrorController?.showError(
                                HttpRequestManager.ErrorCode.NO_INTERNET
                            )
                            else -> networkErrorController?.showError(HttpRequestManager.ErrorCode.THIRD_PARTY_API_EXCEPTION)
                        }
                    }
                })
        } else
            showMessage(TimelineState.NO_TWEETS)
    }

    private fun setUpTimelineRefresh() {
        // The button must be added as a header of the timeline ListView, since it is a row of that
        // list.
        twitterTimeline.addHeaderView(twitterTimelineRefreshButton)
        twitterTimelineRefreshButton.onRefreshedListener = (object : TwitterTimelineRefreshButton.OnRefreshedListener {
            override fun onRefreshed(success: Boolean, position: Int, newCount: Int) {
                // A refresh that adds at least one tweet clears the message; a refresh that adds
                // none shows the no-tweets text.
                if (newCount > 0) {
                    hideMessageContainer()
                } else {
                    showMessage(TimelineState.NO_TWEETS)
                }
            }
        })
    }

    /**
     * Shows specific message at message container.
     * @param messageType -- Message type.
     */
    private fun showMessage(messageType: TimelineState) {
        // With no context there are no strings to load, so the message state is left unchanged.
        val context = context ?: return

        var stringTitle: CharSequence? = null
        var stringSubtitle: CharSequence? = null

        when (messageType) {
            TimelineState.NETWORK_ERROR -> {
                stringTitle = context.getString(R.string.network_error_offline_headline)
                stringSubtitle = context.getString(R.string.network_error_offline_message)
            }
            TimelineState.NO_TWEETS -> {
                stringTitle = context.getString(R.string.no_tweets_title)
                stringSubtitle = context.getString(R.string.no_tweets_subtitle)
            }
            // API_EXCEPTION sets only a title, so its subtitle view stays hidden.
            TimelineState.API_EXCEPTION -> stringTitle = ErrorMessages.getMessage(context, false)
            else -> {
            }
        }

        // Show message at screen
        messageContainer?.visibility = View.VISIBLE
        // Both lines are hidden first, so text from an earlier message does not linger when the
        // new one lacks a title or subtitle.
        messageTitle?.visibility = View.GONE
        messageSubtitle?.visibility = View.GONE

        // A null or empty string leaves its view hidden. For example, NO_TWEETS with a non-empty
        // title and subtitle shows both lines.
        if (stringTitle != null && stringTitle.isNotEmpty()) {
            messageTitle?.visibility = View.VISIBLE
            messageTitle?.text = stringTitle
        }
        if (stringSubtitle != null && stringSubtitle.isNotEmpty()) {
            messageSubtitle?.visibility = View.VISIBLE
            messageSubtitle?.text = stringSubtitle
        }
    }

    /**
     * Arguments passed to the fragment:
     *
     * * artistName (String) - The name of the artist.
     * * artistTwitterUsername (String) - The twitter username of the artist, may be null.
     *
     */
    class Params(
        val artistName: String,
        val artistTwitterUsername: String?
    ) : ProGuardSafe

    /**
     * Params are read here, before onCreateView(), so the name and username are ready when the
     * first load starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Gets dynamics parameters from the parent.
        val params = ParamsManager.asJson().getFromFragment(this, Params::class.java)
        this.artistName = params.artistName
        params.artistTwitterUsername?.let {
            this.artistTwitterUsername = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Throws if the fragment has no activity when its view is created.
        val context = requireActivity()
        val rootView = inflater.inflate(R.layout.fragment_artist_twitter, container, false)

        // The refresh button must exist before setUpTimelineRefresh() and loadTimeline() use it.
        twitterTimelineRefreshButton = TwitterTimelineRefreshButton(context)
        networkErrorView = rootView.findViewById(R.id.fragment_offline_error_view)
        twitterTimeline = rootView.findViewById(R.id.twitter_timeline)
        messageContainer = rootView.findViewById(R.id.message_container)
        messageTitle = rootView.findViewById(R.id.message_title)
        messageSubtitle = rootView.findViewById(R.id.message_subtitle)

        updateActionBarTitle()

        setUpTimelineRefresh()
        loadTimeline()

        val networkErrorController = NetworkErrorViewController(context, networkErrorView)
        this.networkErrorController = networkErrorController
        // The retry runs the whole load again, starting with hiding the message container.
        networkErrorController.listener = object : NetworkErrorViewController.RetryListener {
            override fun onRetry() {
                loadTimeline()
            }
        }

        // Both casts assume these views sit inside a RelativeLayout; their margins are reset to
        // zero.
        val networkParams = networkErrorView.layoutParams as RelativeLayout.LayoutParams
        networkParams.setMargins(0, 0, 0, 0)
        networkErrorView.layoutParams = networkParams

        val messageParams = messageContainer?.layoutParams as RelativeLayout.LayoutParams
        messageParams.setMargins(0, 0, 0, 0)
        messageContainer?.layoutParams = messageParams

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {

        /**
         * Creates a new instance of the fragment.
         *
         * @param artistName          -- The name of the artist that you want to see info.
         * @param artistTwitterUsername -- The twitter username of the artist that you want to see info.
         */
        fun newInstance(artistName: String, artistTwitterUsername: String?): ArtistTwitterFragment {
            // Params are attached before the fragment is returned, so onCreate() can read them.
            val fragment = ArtistTwitterFragment()
            ParamsManager.asJson().setOnFragment(fragment, Params(
                artistName = artistName,
                artistTwitterUsername = artistTwitterUsername
            ))
            return fragment
        }
    }
}
