package unnamed;

import com.fennenex.palcomp3.R;

/**
 * Theme attributes of the helper-library views, as they name them (a proxy of R.attr).
 */
public final class AttrRes {
    public static final int menuIconBackground = R.attr.menuIconBackground;
    public static final int stateRemoved = R.attr.stateRemoved;
}
