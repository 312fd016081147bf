package unnamed;

import com.fennenex.palcomp3.R;

/**
 * Colours of the helper-library views, as they name them (a proxy of R.color).
 */
public final class GradientColors {
    public static final int a = R.color.a;
    public static final int b = R.color.b;
    public static final int finalColor = R.color.finalColor;
    public static final int startColor = R.color.startColor;
}
