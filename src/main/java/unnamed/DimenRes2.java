package unnamed;

import com.fennenex.palcomp3.R;

/**
 * Dimensions of the helper-library views, as they name them (a proxy of R.dimen).
 */
public final class DimenRes2 {
    public static final int shrink_height_large = R.dimen.shrink_height_large;
    public static final int shrink_height_small = R.dimen.shrink_height_small;
    public static final int shrink_margin = R.dimen.shrink_margin;
}
