package unnamed;

import com.fennenex.palcomp3.R;

/** The ScrollableToolbar's styleable, under the names its code reads. */
public final class GradientStyleable {
    public static final int[] scrollableToolbar = R.styleable.scrollableToolbar;
    public static final int scrollableToolbarMagnet = R.styleable.scrollableToolbar_Magnet;
    public static final int scrollableToolbarMagnetThreshold = R.styleable.scrollableToolbar_MagnetThreshold;

    private GradientStyleable() {
    }
}
