package unnamed;

import com.fennenex.palcomp3.R;

/**
 * View ids of the helper-library views, as they name them (a proxy of R.id).
 */
public final class ViewRes {
    public static final int start_button = R.id.start_button;
    public static final int video_window = R.id.video_window;
}
