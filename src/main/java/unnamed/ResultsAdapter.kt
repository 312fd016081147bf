package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.fennenex.palcomp3.R

/**
 * A ranked list of results (top songs, artists or albums): one row an item with its place, names
 * and picture; a tap goes to the listener with the row's view.
 */
abstract class ResultsAdapter<T>(protected val imageLoader: RequestManager, private val listener: ItemClickListener<T>) :
    RecyclerView.Adapter<ResultsAdapter.ViewHolder>() {

    val items = ArrayList<T>()

    fun setItems(items: List<T>?) {
        this.items.clear()
        items?.let { this.items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_top_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.place.text = (position + 1).toString()
        bind(holder, item)
        holder.itemView.setOnClickListener { listener.onItemClick(it, holder.bindingAdapterPosition, item, 0) }
    }

    abstract fun bind(holder: ViewHolder, item: T)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val place: TextView = view.findViewById(R.id.position)
        val title: TextView = view.findViewById(R.id.title)
        val subtitle: TextView = view.findViewById(R.id.subtitle)
        val squaredContainer: View = view.findViewById(R.id.squared_image_container)
        val squaredImage: ImageView = view.findViewById(R.id.squared_image)
        val roundedImage: ImageView = view.findViewById(R.id.rounded_image)

        /** Shows the picture in the square (songs, albums) or the round frame (artists). */
        fun showImage(imageLoader: RequestManager, url: String?, rounded: Boolean) {
            squaredContainer.visibility = if (rounded) View.GONE else View.VISIBLE
            roundedImage.visibility = if (rounded) View.VISIBLE else View.GONE
            imageLoader.load(url).placeholder(R.drawable.placeholder_radios_capa)
                .into(if (rounded) roundedImage else squaredImage)
        }
    }
}
