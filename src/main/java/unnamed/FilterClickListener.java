package unnamed;

import android.view.View;

/**
 * Told when a filter chip is tapped (with whether it was already the selected one) and when a
 * genre of the genre picker is picked.
 */
public interface FilterClickListener<F, G> {
    void onFilterClick(View view, F filter, int position, boolean selected);

    void onPopupGenreClick(G genre);
}
