package unnamed;

import com.fennenex.palcomp3.R;

/**
 * Layouts of the helper-library views, as they name them (a proxy of R.layout).
 */
public final class LayoutRes {
    public static final int a = R.layout.a;
    public static final int e = R.layout.e;
    public static final int return_songs_tree_view_list_item = R.layout.return_songs_tree_view_list_item;
    public static final int ss_footer_view = R.layout.ss_footer_view;
    public static final int video_frame = R.layout.video_frame;
}
