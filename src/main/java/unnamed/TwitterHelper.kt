package unnamed

import com.twitter.sdk.android.core.Callback as TwitterCallback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.models.Tweet
import com.twitter.sdk.android.tweetui.TimelineResult
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter

/** Reloads a shown Twitter timeline and tells whether the request succeeded. */
class TwitterHelper {

    interface Callback {
        fun onResult(success: Boolean)
    }

    fun refresh(adapter: TweetTimelineListAdapter, callback: Callback) {
        adapter.refresh(object : TwitterCallback<TimelineResult<Tweet>>() {
            override fun success(result: Result<TimelineResult<Tweet>>) = callback.onResult(true)

            override fun failure(exception: TwitterException) = callback.onResult(false)
        })
    }
}
