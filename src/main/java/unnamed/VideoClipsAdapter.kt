package unnamed

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.Song

/**
 * The clips list: each clip's picture, title and artist. A tap plays the clips in the clip player,
 * as a list, from the one tapped.
 */
class VideoClipsAdapter(private val imageLoader: RequestManager, private val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var clips: List<Song> = emptyList()

    fun updateClips(clips: List<Song>) {
        this.clips = clips
    }

    fun currentClips(): List<Song> = clips

    override fun getItemCount() = clips.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_video_clip, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val clip = clips[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.title).text = clip.clipTitle ?: clip.name
        view.findViewById<TextView>(R.id.subtitle).text = clip.artist?.name
        imageLoader.load(String.format(THUMBNAIL_URL, clip.youtubeId)).into(view.findViewById<ImageView>(R.id.image))
        view.setOnClickListener { activity.startActivity(playerIntent(position)) }
    }

    private fun playerIntent(position: Int) = Intent().setClassName(activity, "com.fennenex.palcomp3.activities.VideoClipPlayerActivity")
        .putStringArrayListExtra("_video_id_list", ArrayList(clips.map { it.youtubeId }))
        .putExtra("_is_list", true)
        .putExtra("_list_position", position)

    companion object {
        private const val THUMBNAIL_URL = "https://img.youtube.com/vi/%s/mqdefault.jpg"
    }
}
