package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter of a horizontal list of buttons (CustomButtonListView) of which one is selected, drawn
 * in the colours a screen gives.
 */
abstract class ButtonListAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    protected var colors: HashMap<ColorKey, Int> = HashMap()
        private set

    var selectedPosition = 0

    fun setColors(colors: HashMap<ColorKey, Int>) {
        this.colors = colors
        notifyDataSetChanged()
    }

    /**
     * Marks the item at [position] selected and redraws the old and new selection. [view] is null
     * when the selection comes from code rather than a tap; [fromUser] tells the two apart.
     */
    open fun selectItem(view: View?, position: Int, id: Long, fromUser: Boolean) {
        val previous = selectedPosition
        selectedPosition = position
        notifyItemChanged(previous)
        notifyItemChanged(position)
    }
}
