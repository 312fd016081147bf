package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

/** A list adapter whose rows are inflated from [getLayoutResId] once, with their views kept in a holder. */
abstract class HolderAdapter<T, H : BaseViewHolder>(activity: Activity, items: List<T>) : ArrayAdapter<T>(activity, 0, items) {
    abstract fun getLayoutResId(): Int
    abstract fun createHolder(view: View): H
    abstract fun bindHolder(view: View, position: Int, holder: H, item: T)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(getLayoutResId(), parent, false).also { it.tag = createHolder(it) }
        @Suppress("UNCHECKED_CAST")
        bindHolder(view, position, view.tag as H, getItem(position)!!)
        return view
    }
}
