package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The rows of the debug log: time, category and tag, then the message. */
class LogAdapter(context: Context) : RecyclerView.Adapter<LogAdapter.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val timeFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)
    private var items: List<LogEntry> = emptyList()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.log_entry_title)
        val message: TextView = view.findViewById(R.id.log_entry_message)
    }

    fun setItems(items: List<LogEntry>) {
        this.items = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(inflater.inflate(R.layout.log_entry_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entry = items[position]
        holder.title.text = "${timeFormat.format(Date(entry.time))}  ${entry.filter.filterName}  ${entry.tag}"
        holder.message.text = entry.message
    }

    override fun getItemCount() = items.size
}
