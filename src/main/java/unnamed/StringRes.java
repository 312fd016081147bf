package unnamed;

import com.fennenex.palcomp3.R;

/**
 * Strings of the helper-library views, as they name them (a proxy of R.string).
 */
public final class StringRes {
    public static final int s2_bh = R.string.s2_bh;
    public static final int terms = R.string.terms;
}
