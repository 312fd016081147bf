package unnamed;

import android.view.View;

/**
 * Told when a highlight row is tapped (the row's view, its type, the item and its position) and
 * when rows come into and leave the list's view.
 */
public interface HighlightListener<T> {
    void onItemClick(View view, int type, T item, int position);

    default void onItemAttached(int position) {}

    default void onItemDetached(int position) {}
}
