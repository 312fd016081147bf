package unnamed

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager

/**
 * Shows the rows of a bottom sheet. Tapping an enabled action runs it and then closes the sheet
 * through [dismissSheet].
 */
class SheetAdapter(
    private val items: List<SheetItem>,
    private val glide: RequestManager,
    private val dismissSheet: () -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class RowHolder(val row: LinearLayout, val image: ImageView, val title: TextView, val subtitle: TextView) :
        RecyclerView.ViewHolder(row)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when {
        items[position] is SpacerItem -> SPACER
        items[position].isHeader -> HEADER
        else -> ACTION
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val density = context.resources.displayMetrics.density
        if (viewType == SPACER) {
            val spacer = View(context)
            spacer.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (8 * density).toInt())
            return object : RecyclerView.ViewHolder(spacer) {}
        }
        val imageSize = ((if (viewType == HEADER) 56 else 24) * density).toInt()
        val padding = (16 * density).toInt()
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.setPadding(padding, padding / 2, padding, padding / 2)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        row.addView(image, LinearLayout.LayoutParams(imageSize, imageSize))
        val texts = LinearLayout(context)
        texts.orientation = LinearLayout.VERTICAL
        texts.setPadding(padding, 0, 0, 0)
        val title = TextView(context)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (viewType == HEADER) 16f else 15f)
        if (viewType == HEADER) title.setTypeface(title.typeface, Typeface.BOLD)
        val subtitle = TextView(context)
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        texts.addView(title)
        texts.addView(subtitle)
        row.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        return RowHolder(row, image, title, subtitle)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is RowHolder) return
        val item = items[position]
        holder.title.text = item.title
        holder.subtitle.text = item.subtitle
        holder.subtitle.visibility = if (item.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        when {
            item.imageUrl != null -> glide.load(item.imageUrl).apply { item.imageRes?.let { placeholder(it) } }.into(holder.image)
            item.imageRes != null -> holder.image.setImageResource(item.imageRes)
            else -> holder.image.setImageDrawable(null)
        }
        val action = (item as? ActionItem)?.takeIf { it.isEnabled }?.onTap
        holder.row.alpha = if (item is ActionItem && !item.isEnabled) 0.5f else 1f
        if (action != null) {
            holder.row.setOnClickListener {
                action(item)
                dismissSheet()
            }
        } else {
            holder.row.setOnClickListener(null)
            holder.row.isClickable = false
        }
    }

    private companion object {
        const val HEADER = 0
        const val ACTION = 1
        const val SPACER = 2
    }
}
