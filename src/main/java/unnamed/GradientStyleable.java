package unnamed;

import com.fennenex.palcomp3.R;

/**
 * Attribute sets of the helper-library views, as they name them (a proxy of R.styleable). The
 * ScrollableToolbar's styleable (branch start) belongs here too.
 */
public final class GradientStyleable {
    public static final int[] scrollableToolbar = R.styleable.scrollableToolbar;
    public static final int scrollableToolbarMagnet = R.styleable.scrollableToolbar_Magnet;
    public static final int scrollableToolbarMagnetThreshold = R.styleable.scrollableToolbar_MagnetThreshold;
    public static final int[] GradientTextView = R.styleable.GradientTextView;
    public static final int GradientTextView_finalColor = R.styleable.GradientTextView_finalColor;
    public static final int GradientTextView_fontFamily = R.styleable.GradientTextView_fontFamily;
    public static final int GradientTextView_startColor = R.styleable.GradientTextView_startColor;
    public static final int[] SearchToolbar = R.styleable.SearchToolbar;
    public static final int SearchToolbar_acrDrawable = R.styleable.SearchToolbar_acrDrawable;
    public static final int SearchToolbar_clearDrawable = R.styleable.SearchToolbar_clearDrawable;
    public static final int SearchToolbar_micDrawable = R.styleable.SearchToolbar_micDrawable;
    public static final int SearchToolbar_searchHintText = R.styleable.SearchToolbar_searchHintText;
    public static final int SearchToolbar_searchHintTextColor = R.styleable.SearchToolbar_searchHintTextColor;
    public static final int SearchToolbar_searchTextColor = R.styleable.SearchToolbar_searchTextColor;
    public static final int[] SongsTreeView = R.styleable.SongsTreeView;
    public static final int SongsTreeView_listItemNavigateUpLayout = R.styleable.SongsTreeView_listItemNavigateUpLayout;
    public static final int SongsTreeView_navBarBackground = R.styleable.SongsTreeView_navBarBackground;
    public static final int SongsTreeView_navBarCurrentFolderTextColor = R.styleable.SongsTreeView_navBarCurrentFolderTextColor;
    public static final int SongsTreeView_navBarParentFolderTextColor = R.styleable.SongsTreeView_navBarParentFolderTextColor;
    public static final int SongsTreeView_navBarSeparatorIcon = R.styleable.SongsTreeView_navBarSeparatorIcon;
    public static final int[] a = R.styleable.a;
    public static final int b = R.styleable.a_b;
    public static final int c = R.styleable.a_c;
    public static final int d = R.styleable.a_d;
    public static final int e = R.styleable.a_e;
    public static final int f = R.styleable.a_f;
    public static final int g = R.styleable.a_g;
}
