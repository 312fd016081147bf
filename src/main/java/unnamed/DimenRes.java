package unnamed;

import com.fennenex.palcomp3.R;

/**
 * Dimensions of the helper-library views, as they name them (a proxy of R.dimen).
 */
public final class DimenRes {
    public static final int cornerRadius = R.dimen.cornerRadius;
    public static final int folderNamePadding = R.dimen.folderNamePadding;
    public static final int menuIconSize = R.dimen.menuIconSize;
    public static final int navigationBarHeight = R.dimen.navigationBarHeight;
    public static final int searchContainerMargin = R.dimen.searchContainerMargin;
    public static final int shadowHeight = R.dimen.shadowHeight;
    public static final int strokeWidth = R.dimen.strokeWidth;
}
