package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Told when the chips of a filter bar are dragged to a new place or swiped away. */
public interface FilterMoveListener {
    /** A drag or swipe of the row ended; false while the row is still being taken away. */
    boolean onClearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    void onItemDismissed();

    void onItemMoved();
}
