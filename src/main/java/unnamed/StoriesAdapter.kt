package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.graphql.models.VerifiedStory
import com.fennenex.stories.models.Artist
import kotlinx.coroutines.CoroutineScope

/**
 * The home's stories row: one circle per artist with stories (seen ones drawn faded), led by an
 * "add your story" circle when the artists' manager app is installed. A tap on an artist hands all
 * the row's artists and the tapped one's index to the story listener; the first circle hands the
 * manager app's package to the add-story listener.
 */
class StoriesAdapter(
    private val activity: Activity,
    private val images: ImageLoader,
    private val scope: CoroutineScope,
    private val isManagerInstalled: Boolean?
) : RecyclerView.Adapter<StoriesAdapter.StoryHolder>() {

    private var stories: List<VerifiedStory> = emptyList()
    private var onStoryClick: ((ArrayList<Artist>, Int) -> Unit)? = null
    private var onAddStoryClick: ((String) -> Unit)? = null

    class StoryHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val title: TextView = view.findViewById(R.id.title)
    }

    fun setOnStoryClickListener(listener: (ArrayList<Artist>, Int) -> Unit) {
        onStoryClick = listener
    }

    fun setOnAddStoryClickListener(listener: (String) -> Unit) {
        onAddStoryClick = listener
    }

    /** Shows [stories]; null keeps the artists shown and draws them again (their seen state may have changed). */
    fun setStories(stories: List<VerifiedStory>?, animate: Boolean) {
        stories?.let { this.stories = ArrayList(it) }
        notifyDataSetChanged()
    }

    private val offset: Int get() = if (isManagerInstalled == true) 1 else 0

    override fun getItemCount(): Int = stories.size + offset

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        StoryHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_item_story, parent, false))

    override fun onBindViewHolder(holder: StoryHolder, position: Int) {
        if (position < offset) {
            holder.title.setText(R.string.home_add_story)
            holder.image.setImageResource(R.drawable.ic_add_story)
            holder.itemView.alpha = 1f
            holder.itemView.setOnClickListener { onAddStoryClick?.invoke(MANAGER_PACKAGE) }
            return
        }
        val story = stories[position - offset]
        holder.title.text = story.artist?.name
        story.artist?.thumbnail?.url?.let { images.load(it).into(holder.image) }
        holder.itemView.alpha = if (story.hasAllStoriesViewed()) 0.5f else 1f
        holder.itemView.setOnClickListener {
            onStoryClick?.invoke(ArrayList(stories.map { it.toStoriesArtist() }), holder.bindingAdapterPosition - offset)
        }
    }

    companion object {
        private const val MANAGER_PACKAGE = "com.fennenex.palcomp3.gerenciador"
    }
}
