package unnamed;

import com.fennenex.palcomp3.R;

/**
 * View ids of the helper-library views, as they name them (a proxy of R.id).
 */
public final class ViewIds {
    public static final int listView = R.id.listView;
    public static final int navigationBarList = R.id.navigationBarList;
    public static final int navigationBarShadow = R.id.navigationBarShadow;
}
