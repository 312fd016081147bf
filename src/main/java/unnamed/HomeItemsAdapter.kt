package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R

/**
 * The home list: the views attached at its top (the genre chips, then the stories row) followed
 * by the rows of [homeAdapter], which it shows again whenever they change.
 */
class HomeItemsAdapter(private val homeAdapter: HomeAdapter?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val headers = ArrayList<View>()

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    init {
        homeAdapter?.setOnRowsChangedListener { notifyDataSetChanged() }
    }

    private val rows: List<HomeAdapter.Row> get() = homeAdapter?.rows ?: emptyList()

    /** Puts [view] at the top of the list, under the views already there; once only. */
    fun attachStories(view: View) {
        if (headers.contains(view)) return
        headers.add(view)
        notifyDataSetChanged()
    }

    /** Takes the stories row away, keeping the first view attached (the genre chips). */
    fun clearAll() {
        while (headers.size > 1) headers.removeAt(headers.size - 1)
        notifyDataSetChanged()
    }

    /** Brings the stories row back to its first story. */
    fun resetStoriesLayout(storiesView: RecyclerView?) {
        storiesView?.scrollToPosition(0)
    }

    override fun getItemCount(): Int = headers.size + rows.size

    override fun getItemViewType(position: Int): Int =
        if (position < headers.size) -1 - position else rows[position - headers.size].kind

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType < 0) {
            val header = headers[-1 - viewType]
            (header.parent as? ViewGroup)?.removeView(header)
            return Holder(header)
        }
        val inflater = LayoutInflater.from(parent.context)
        return Holder(when (viewType) {
            HomeAdapter.ROW_TITLE -> inflater.inflate(R.layout.home_section_title, parent, false)
            HomeAdapter.ROW_ITEMS -> inflater.inflate(R.layout.home_row_list, parent, false).also {
                (it as RecyclerView).layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
            }
            else -> inflater.inflate(R.layout.home_row_loading, parent, false)
        })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < headers.size) return
        val row = rows[position - headers.size]
        val listener = homeAdapter ?: return
        when (row.kind) {
            HomeAdapter.ROW_TITLE -> {
                holder.itemView.findViewById<TextView>(R.id.title).text = row.title
                val more = holder.itemView.findViewById<View>(R.id.more)
                if (row.section in HomeAdapter.SECTIONS_WITH_SCREEN) {
                    holder.itemView.findViewById<View>(R.id.title).setOnClickListener { listener.onSectionTitleClick(row.section) }
                    more.visibility = View.VISIBLE
                    more.setOnClickListener { listener.onSectionMoreClick(row.section) }
                } else {
                    holder.itemView.findViewById<View>(R.id.title).setOnClickListener(null)
                    more.visibility = View.GONE
                }
            }
            HomeAdapter.ROW_ITEMS -> (holder.itemView as RecyclerView).adapter = row.adapter
        }
    }
}
