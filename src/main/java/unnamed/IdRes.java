package unnamed;

import com.fennenex.palcomp3.R;

/**
 * View ids of the helper-library views, as they name them (a proxy of R.id).
 */
public final class IdRes {
    public static final int a = R.id.a;
    public static final int b = R.id.b;
    public static final int bh_text = R.id.bh_text;
    public static final int footer_image = R.id.footer_image;
    public static final int h = R.id.h;
    public static final int icon = R.id.icon;
    public static final int l = R.id.l;
    public static final int ss_logo = R.id.ss_logo;
    public static final int terms_label = R.id.terms_label;
    public static final int title = R.id.title;
}
