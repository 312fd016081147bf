package unnamed;

import android.view.View;

/**
 * Told when an item of a list is tapped: the row's view, its position, the item and the row's
 * view type. Lists with icons on their rows also report taps on them.
 */
public interface ItemClickListener<T> {
    void onItemClick(View view, int position, T item, int viewType);

    default void onIconClick(int position) {}

    default void onSecondaryIconClick(int position) {}
}
