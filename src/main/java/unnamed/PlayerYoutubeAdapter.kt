package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.PalcoBaseActivity
import com.fennenex.utillibrary.API.Youtube.YTv3SearchResult
import com.fennenex.utillibrary.API.Youtube.YTv3VideoStatisticsResult

/**
 * The videos of the player's song, one row each: thumbnail, title, channel and views, length; a tap
 * gives the row's video id to [onVideoClick].
 */
class PlayerYoutubeAdapter(
    private val activity: PalcoBaseActivity,
    videos: Array<VideoInfo<YTv3SearchResult, YTv3VideoStatisticsResult>>?,
    private val onVideoClick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var videos: Array<VideoInfo<YTv3SearchResult, YTv3VideoStatisticsResult>> = videos ?: emptyArray()

    fun setVideos(videos: Array<VideoInfo<YTv3SearchResult, YTv3VideoStatisticsResult>>) {
        this.videos = videos
        notifyDataSetChanged()
    }

    override fun getItemCount() = videos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        VideoHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_player_youtube, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as VideoHolder
        val video = videos[position].result
        val statistics = videos[position].statistics
        holder.title.text = video.title
        val views = statistics?.viewCount ?: video.viewCount
        holder.details.text = listOfNotNull(video.channelTitle,
            activity.resources.getQuantityString(R.plurals.player_youtube_views, views.toInt(), views)).joinToString(" · ")
        val seconds = statistics?.duration ?: video.duration
        holder.duration.text = activity.getString(R.string.player_youtube_duration, seconds / 60, seconds % 60)
        holder.duration.visibility = if (seconds > 0) View.VISIBLE else View.GONE
        ImageLoader.with(activity).load(video.thumbHQWide.ifEmpty { video.thumb }).into(holder.thumb)
        holder.itemView.setOnClickListener { onVideoClick(video.videoId) }
    }

    class VideoHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumb: ImageView = view.findViewById(R.id.youtube_thumb)
        val title: TextView = view.findViewById(R.id.youtube_title)
        val details: TextView = view.findViewById(R.id.youtube_details)
        val duration: TextView = view.findViewById(R.id.youtube_duration)
    }
}
