package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SectionIndexer
import android.widget.TextView

/**
 * A list adapter whose items are grouped into sections by the first letter of their title ([callback]); the first
 * row of a section shows the section's letter (through [updateSectionHeader]) and the last hides its separator.
 */
abstract class SectionedListAdapter<T>(protected val context: Context, @JvmField protected val callback: Callback<T>) : BaseAdapter(), SectionIndexer {

    fun interface Callback<T> {
        fun getTitle(item: T): String
    }

    open class Holder {
        @JvmField var title: TextView? = null
        @JvmField var separator: View? = null
        var layoutResId = 0
    }

    private var items: List<T> = emptyList()
    private var sections: List<String> = emptyList()
    private var sectionStarts: List<Int> = emptyList()

    abstract fun getLayoutResId(): Int
    abstract fun createHolder(view: View): Holder
    abstract fun bindHolder(holder: Holder, position: Int, item: T)
    abstract fun updateSectionHeader(view: View, position: Int, showingIndex: Boolean)

    open fun setItems(items: @JvmSuppressWildcards List<T>) {
        this.items = items
        val letters = items.map { sectionOf(callback.getTitle(it)) }
        sections = letters.distinct()
        sectionStarts = sections.map { letters.indexOf(it) }
        notifyDataSetChanged()
    }

    private fun sectionOf(title: String) = title.trim().firstOrNull()?.uppercaseChar()?.let { if (it.isLetter()) it.toString() else "#" } ?: "#"

    /** Shows the section letter on the first row of a section, and the separator on every row but a section's last. */
    open fun configureItemView(view: View, position: Int, section: Int) {
        updateSectionHeader(view, position, getPositionForSection(section) == position)
        (view.tag as Holder).separator?.visibility = if (getPositionForSection(section + 1) == position + 1) View.INVISIBLE else View.VISIBLE
    }

    fun getSectionTitle(section: Int): String = sections[section]

    override fun getSections(): Array<Any> = sections.toTypedArray()

    override fun getPositionForSection(section: Int): Int = sectionStarts.getOrElse(section) { items.size }

    override fun getSectionForPosition(position: Int): Int = sectionStarts.indexOfLast { it <= position }.coerceAtLeast(0)

    override fun getCount() = items.size

    override fun getItem(position: Int): T = items[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val layout = getLayoutResId()
        val view = convertView?.takeIf { (it.tag as Holder).layoutResId == layout }
            ?: LayoutInflater.from(context).inflate(layout, parent, false).also { it.tag = createHolder(it).apply { layoutResId = layout } }
        bindHolder(view.tag as Holder, position, items[position])
        configureItemView(view, position, getSectionForPosition(position))
        return view
    }
}
