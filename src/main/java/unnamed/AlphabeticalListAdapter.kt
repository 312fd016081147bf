package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SectionIndexer
import android.widget.TextView
import com.fennenex.palcomp3.R
import java.text.Normalizer

/**
 * An A–Z list: the items in the order given, indexed by the first letter of their names (accents
 * dropped, anything but a letter under "#"). Each row is the subclass's layout with its name in
 * R.id.text.
 */
abstract class AlphabeticalListAdapter<T>(context: Context, private val nameOf: (T) -> String) : BaseAdapter(), SectionIndexer {

    private val inflater = LayoutInflater.from(context)
    private var items: List<T> = emptyList()
    private var sections: Array<String> = emptyArray()
    private var sectionStarts: IntArray = IntArray(0)

    abstract fun getItemLayoutResId(): Int

    fun setItems(items: List<T>) {
        this.items = ArrayList(items)
        val letters = ArrayList<String>()
        val starts = ArrayList<Int>()
        this.items.forEachIndexed { index, item ->
            val letter = letterOf(nameOf(item))
            if (letters.lastOrNull() != letter) {
                letters.add(letter)
                starts.add(index)
            }
        }
        sections = letters.toTypedArray()
        sectionStarts = starts.toIntArray()
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): T = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(getItemLayoutResId(), parent, false)
        view.findViewById<TextView>(R.id.text).text = nameOf(items[position])
        return view
    }

    override fun getSections(): Array<String> = sections

    override fun getPositionForSection(sectionIndex: Int): Int =
        if (sectionStarts.isEmpty()) 0 else sectionStarts[sectionIndex.coerceIn(0, sectionStarts.size - 1)]

    override fun getSectionForPosition(position: Int): Int {
        var section = 0
        while (section + 1 < sectionStarts.size && sectionStarts[section + 1] <= position) section++
        return section
    }

    private fun letterOf(name: String): String {
        val first = Normalizer.normalize(name.trim().take(1), Normalizer.Form.NFD).firstOrNull()?.uppercaseChar()
        return if (first != null && first in 'A'..'Z') first.toString() else "#"
    }
}
