package vd

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.loginccid.R
import login.DataOption

/** The rows of a single-choice list; a tap hands the option to the listener. */
class OptionsAdapter(private val items: ArrayList<DataOption>, private val listener: AdapterListener) :
    RecyclerView.Adapter<OptionsAdapter.OptionHolder>() {

    interface AdapterListener {
        fun onItemClick(data: DataOption)
    }

    class OptionHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.option_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OptionHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_option, parent, false))

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val option = items[position]
        holder.text.text = option.text
        holder.itemView.setOnClickListener { listener.onItemClick(option) }
    }

    override fun getItemCount() = items.size

    /** Shows a new list of options in place of the old one. */
    fun updateItems(options: ArrayList<DataOption>) {
        if (options !== items) {
            items.clear()
            items.addAll(options)
        }
        notifyDataSetChanged()
    }
}
