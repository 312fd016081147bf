package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.PalcoBaseActivity
import com.fennenex.palcomp3.services.PlayerService

/**
 * The rows of the player's queue: title and artist of each item, the current one marked. A tap
 * plays that item.
 */
class PlayerQueueAdapter(
    private val context: PalcoBaseActivity,
    private val data: List<SortableItem>,
    private val sourceTracker: SourceTracker,
    private val playerService: PlayerService,
    private val queueController: QueueController,
) : RecyclerView.Adapter<PlayerQueueAdapter.ViewHolder>() {

    init {
        queueController.onChanged = { notifyDataSetChanged() }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.queue_item_title)
        val artist: TextView = view.findViewById(R.id.queue_item_artist)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_player_queue, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.title.text = item.title
        holder.artist.text = item.artistName
        holder.itemView.isSelected = position == playerService.currentIndex
        holder.itemView.setOnClickListener { queueController.playItemAt(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = data.size
}
