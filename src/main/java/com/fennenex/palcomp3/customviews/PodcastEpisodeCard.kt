/*
 * Renders one podcast episode as a card: it inflates a fixed layout, keeps references to its child
 * views, and fills in the title, subtitle, thumbnail and a status line. Callers store the episode
 * date and duration with setDateAndDuration. The status text reads them only when an observed
 * playback state of INITIAL arrives, so they should be set before attachProgress. attachProgress
 * mirrors the observable playback state and percentage of a ProgressData onto the progress button
 * and status text under a LifecycleOwner. detachProgress uses the stored owner and data to remove
 * those observers. Click callbacks are wired onto the container views.
 */
package com.fennenex.palcomp3.customviews

import android.app.AlarmManager
import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.fennenex.palcomp3.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import unnamed.ClickCallback
import unnamed.DurationFormatter
import unnamed.ImageLoader
import unnamed.ProgressBindable
import unnamed.ProgressData

/**
 * All three constructors inflate the same layout and look up the same ids, so every lateinit view
 * is set before any other method runs. A changed or new view id has to be added to each
 * constructor.
 */
class PodcastEpisodeCard : FrameLayout, ProgressBindable {

    private lateinit var title: TextView
    private lateinit var subtitle: TextView
    private lateinit var episodeStatus: TextView
    private lateinit var thumbnail: ImageView
    private lateinit var constraintLayout: ConstraintLayout
    private lateinit var progressButton: ProgressButtonView
    private lateinit var progressContainer: View
    private lateinit var downloadButton: DownloadButton
    private lateinit var downloadButtonContainer: FrameLayout
    private lateinit var overflowButton: ImageView
    private lateinit var titleContainer: LinearLayout

    /**
     * Read only when the playback state turns INITIAL; a duration of 0 or less counts as unknown.
     */
    private var dateEpisode: Date? = null
    private var durationEpisode: Int = 0
    /**
     * Kept so detachProgress can remove the observers registered by the last attachProgress call.
     */
    private var lifecycleOwner: LifecycleOwner? = null
    private var progressData: ProgressData? = null

    constructor(context: Context) : super(context) {
        FrameLayout.inflate(context, R.layout.podcast_episode_card, this)
        episodeStatus = findViewById(R.id.player_status)
        constraintLayout = findViewById(R.id.card_layout)
        titleContainer = findViewById(R.id.title_container)
        subtitle = findViewById(R.id.podcast_subtitle)
        title = findViewById(R.id.episode_title)
        thumbnail = findViewById(R.id.episode_icon)
        downloadButton = findViewById(R.id.download_button)
        downloadButtonContainer = findViewById(R.id.download_button_container)
        progressButton = findViewById(R.id.podcast_progress)
        overflowButton = findViewById(R.id.episode_overflow_button)
        progressContainer = findViewById(R.id.progress_container)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        FrameLayout.inflate(context, R.layout.podcast_episode_card, this)
        episodeStatus = findViewById(R.id.player_status)
        constraintLayout = findViewById(R.id.card_layout)
        titleContainer = findViewById(R.id.title_container)
        subtitle = findViewById(R.id.podcast_subtitle)
        title = findViewById(R.id.episode_title)
        thumbnail = findViewById(R.id.episode_icon)
        downloadButton = findViewById(R.id.download_button)
        downloadButtonContainer = findViewById(R.id.download_button_container)
        progressButton = findViewById(R.id.podcast_progress)
        overflowButton = findViewById(R.id.episode_overflow_button)
        progressContainer = findViewById(R.id.progress_container)

    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        FrameLayout.inflate(context, R.layout.podcast_episode_card, this)
        episodeStatus = findViewById(R.id.player_status)
        constraintLayout = findViewById(R.id.card_layout)
        titleContainer = findViewById(R.id.title_container)
        subtitle = findViewById(R.id.podcast_subtitle)
        title = findViewById(R.id.episode_title)
        thumbnail = findViewById(R.id.episode_icon)
        downloadButton = findViewById(R.id.download_button)
        downloadButtonContainer = findViewById(R.id.download_button_container)
        progressButton = findViewById(R.id.podcast_progress)
        overflowButton = findViewById(R.id.episode_overflow_button)
        progressContainer = findViewById(R.id.progress_container)
    }

    /**
     * Each call registers new observers and overwrites the stored owner and data, so call
     * detachProgress first when rebinding the card to other data.
     */
    override fun attachProgress(lifecycleOwner: LifecycleOwner, data: ProgressData) {

        // The button state is set before the status text, so both reflect the same emission.
        data.playbackState.observe(lifecycleOwner, Observer {
            progressButton.state = it

            when (it) {
                ProgressButtonView.PlaybackState.INITIAL -> {
                    // Without date or duration there is nothing to describe, so invite to play
                    if (durationEpisode > 0 || dateEpisode != null) {
                        episodeStatus.text = getPodcastLabel(durationEpisode, dateEpisode)
                    } else {
                        episodeStatus.setText(R.string.podcast_play_episode)
                    }
                }
                ProgressButtonView.PlaybackState.PLAYING -> episodeStatus.setText(R.string.podcast_episode_in_progress)
                ProgressButtonView.PlaybackState.PAUSED_IN_PROGRESS -> {
                    // A position of 0 has no elapsed time worth formatting, so the generic paused
                    // text is shown instead.
                    if (data.position != 0) {
                        episodeStatus.text = DurationFormatter.format(data.position.toLong(), resources)
                    } else {
                        episodeStatus.setText(R.string.podcast_episode_paused)
                    }
                }
                ProgressButtonView.PlaybackState.LISTENED -> episodeStatus.setText(R.string.episode_completed)
                // The status line is cleared while loading rather than keeping the previous
                // state's text.
                ProgressButtonView.PlaybackState.LOADING -> episodeStatus.text = ""
                else -> {}
            }
        })

        data.percentage.observe(lifecycleOwner, Observer {
            // The value is scaled by 100 and truncated, so 0.456 shows as 45.
            progressButton.updatePercentage((it * 100).toInt())
        })

        this.progressData = data
        this.lifecycleOwner = lifecycleOwner
    }

    /**
     * If nothing was attached, both fields are null and only the null assignments take effect.
     */
    override fun detachProgress() {
        lifecycleOwner?.let {
            progressData?.playbackState?.removeObservers(it)
            progressData?.percentage?.removeObservers(it)
        }

        lifecycleOwner = null
        progressData = null
    }

    /**
     * Buckets the whole-day difference: 0 gives today, 1 yesterday, 2 to 7 the days-ago string
     * with the count. Anything else, including future dates with negative differences, is a
     * formatted date. That date includes the year only when it differs from the current year, so a
     * date ten days ago in the same year omits it.
     */
    private fun getDateLabel(date: Date): String{
        val today = Calendar.getInstance().time
        val days = getDaysDifference(date, today)
        return when{
            days == 0 -> resources.getString(R.string.today)
            days == 1 -> resources.getString(R.string.yesterday)
            (2 <= days && days < 8)-> {
                val daysAgo = resources.getString(R.string.days_ago)
                String.format(daysAgo, days)
            }
            else -> {
                if(DateFormat.format("yyyy", date) != DateFormat.format("yyyy", today))
                    SimpleDateFormat(resources.getString(R.string.artist_event_date_with_year_format)).format(date)
                else
                    SimpleDateFormat(resources.getString(R.string.artist_event_date_format)).format(date)
            }
        }
    }

    /**
     * A null argument yields 0, which getDateLabel would show as today.
     */
    private fun getDaysDifference(date: Date?, today: Date?): Int {
        return if(date != null && today != null){
            ((today.time - date.time) / AlarmManager.INTERVAL_DAY).toInt()
        }else 0
    }

    fun getDownloadButton(): DownloadButton {
        return downloadButton
    }

    /**
     * The divider appears only when both parts are present. A date three days ago with a positive
     * duration gives the days-ago text, the divider, then the formatted duration. A null date with
     * duration 0 gives an empty string.
     */
    fun getPodcastLabel(duration: Int, date: Date?): String {
        val label = StringBuilder()
        date?.let {
            val dateLabel = getDateLabel(date)
            label.append(dateLabel)
        }

        if (duration > 0) {
            if (date != null) label.append(" ${resources.getString(R.string.notification_header_divider_symbol)} ")
            label.append(DurationFormatter.format(duration.toLong(), resources))
        }
        return label.toString()
    }

    fun getProgressButton(): ProgressButtonView {
        return progressButton
    }

    fun getProgressData(): ProgressData? {
        return progressData
    }

    /**
     * The overflow button is made visible only here, once a callback exists for it.
     */
    fun registerOnClickOverflow(buttonCallback: ClickCallback<Unit>) {
        overflowButton.setOnClickListener { buttonCallback.onClick() }
        overflowButton.visibility = View.VISIBLE
    }

    fun setDateAndDuration(dateEpisode: Date?, durationEpisode: Int) {
        this.dateEpisode = dateEpisode
        this.durationEpisode = durationEpisode
    }

    /**
     * A null icon sets the placeholder directly. Otherwise the loader shows the placeholder until
     * the image arrives.
     */
    fun setEpisodeThumbnail(icon: String?) {
        icon?.let {
            ImageLoader.with(context)
                .load(it)
                .placeholder(R.drawable.placeholder_podcast)
                .into(thumbnail)
        } ?: run {
            thumbnail.setImageResource(R.drawable.placeholder_podcast)
        }
    }

    /**
     * The listener sits on the container, so the whole container area triggers the download
     * callback.
     */
    fun setOnDownloadClick(downloadPodcastEpisode: ClickCallback<Unit>) {
        downloadButtonContainer.setOnClickListener {
            downloadPodcastEpisode.onClick()
        }
    }

    /**
     * Play clicks are taken on the progress container around the progress button.
     */
    fun setOnPlayClick(playPodcastEpisode: ClickCallback<Unit>) {
        progressContainer.setOnClickListener {
            playPodcastEpisode.onClick()
        }
    }

    /**
     * Sets the data without observing it. A later detachProgress removes observers from this data
     * using whatever owner is stored at that time.
     */
    fun setProgressData(progressData: ProgressData?) {
        this.progressData = progressData
    }

    fun setSubtitle(subtitleText: String) {
        subtitle.text = subtitleText
    }

    fun setTitle(titleText: String) {
        title.text = titleText
    }
}
