package unnamed;

import com.fennenex.palcomp3.R;

/**
 * Colours of the helper-library views, as they name them (a proxy of R.color).
 */
public final class ColorRes {
    public static final int poster_background = R.color.poster_background;
    public static final int webview_background = R.color.webview_background;
}
