package unnamed

import android.app.Activity
import android.widget.ListView
import android.content.Context
import android.net.ConnectivityManager
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.twitter.sdk.android.core.models.Tweet
import com.twitter.sdk.android.tweetui.SearchTimeline
import com.twitter.sdk.android.tweetui.Timeline
import com.twitter.sdk.android.tweetui.TimelineResult
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter
import com.twitter.sdk.android.tweetui.UserTimeline

/**
 * Fills a list with an artist's Twitter timeline: the artist's own tweets when the username is
 * known, else the tweets that name the artist with the app's hashtag.
 */
class TimelineController {

    enum class PopulateError(val unexpectedResultMessage: String) {
        NONE(""),
        NO_TWEETS("the timeline has no tweets"),
        NETWORK("no network connection"),
        API("the Twitter API answered with an error")
    }

    interface Listener {
        fun onLoginRequired()
        fun onTimelinePopulated(adapter: TweetTimelineListAdapter)
        fun onPopulateFailed(adapter: TweetTimelineListAdapter, failCode: PopulateError?)
    }

    /** Null when there is neither a username nor a name to look for. */
    fun buildTimeline(username: String, name: String, hashtag: String): Timeline<Tweet>? = when {
        username.isNotEmpty() -> UserTimeline.Builder().screenName(username).build()
        name.isNotEmpty() -> SearchTimeline.Builder().query("\"$name\" $hashtag").build()
        else -> null
    }

    fun populate(activity: Activity, list: ListView, timeline: Timeline<Tweet>, listener: Listener) {
        val adapter = TweetTimelineListAdapter.Builder(activity).setTimeline(timeline).build()
        list.adapter = adapter
        adapter.refresh(object : Callback<TimelineResult<Tweet>>() {
            override fun success(result: Result<TimelineResult<Tweet>>) {
                if (adapter.count == 0) listener.onPopulateFailed(adapter, PopulateError.NO_TWEETS)
                else listener.onTimelinePopulated(adapter)
            }

            override fun failure(exception: TwitterException) {
                val network = (activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                val error = if (network?.isConnected == true) PopulateError.API else PopulateError.NETWORK
                listener.onPopulateFailed(adapter, error)
            }
        })
    }

    fun requestLogin(activity: Activity, callback: Callback<TwitterSession>) {
        TwitterAuthClient().authorize(activity, callback)
    }
}
