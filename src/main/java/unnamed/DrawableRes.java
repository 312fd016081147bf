package unnamed;

import com.fennenex.palcomp3.R;

/**
 * Drawables of the helper-library views, as they name them (a proxy of R.drawable).
 */
public final class DrawableRes {
    public static final int a = R.drawable.a;
    public static final int acrIcon = R.drawable.acrIcon;
    public static final int b = R.drawable.b;
    public static final int bh_inline_icon = R.drawable.bh_inline_icon;
    public static final int clearIcon = R.drawable.clearIcon;
    public static final int folderSeparator = R.drawable.folderSeparator;
    public static final int h = R.drawable.h;
    public static final int micIcon = R.drawable.micIcon;
    public static final int navigationBarShadow = R.drawable.navigationBarShadow;
}
