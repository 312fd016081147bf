package login;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.fennenex.loginccid.R;

/** Colours and pictures of the account screens. A null optional colour means "use the fallback". */
public class AppTheme {
    private final int primaryColor;
    private final int secondaryColor;
    private final Integer statusBarColor;
    private final Integer topBarColor;
    private final int defaultTopBarColor;
    private final int defaultStatusBarColor;
    private final Integer backgroundColor;
    private final Drawable backgroundDrawable;
    private final Drawable logoDrawable;

    /** The app's theme, from its login colours and pictures. */
    public AppTheme(Context context) {
        primaryColor = ContextCompat.getColor(context, R.color.loginPrimary);
        secondaryColor = ContextCompat.getColor(context, R.color.loginSecondary);
        statusBarColor = ContextCompat.getColor(context, R.color.loginStatusBar);
        topBarColor = ContextCompat.getColor(context, R.color.loginTopBar);
        defaultTopBarColor = ContextCompat.getColor(context, R.color.loginTopBar);
        defaultStatusBarColor = ContextCompat.getColor(context, R.color.loginStatusBar);
        backgroundColor = ContextCompat.getColor(context, R.color.loginBackground);
        backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.login_background);
        logoDrawable = ContextCompat.getDrawable(context, R.drawable.login_logo);
    }

    public int getPrimaryColor() { return primaryColor; }
    public int getSecondaryColor() { return secondaryColor; }
    /** The colour of the banners and their buttons: the primary colour. */
    public int getMainColor() { return primaryColor; }
    public Integer getStatusBarColor() { return statusBarColor; }
    public Integer getTopBarColor() { return topBarColor; }
    public int getDefaultTopBarColor() { return defaultTopBarColor; }
    public int getDefaultStatusBarColor() { return defaultStatusBarColor; }
    public Integer getBackgroundColor() { return backgroundColor; }
    public Drawable getBackgroundDrawable() { return backgroundDrawable; }
    public Drawable getLogoDrawable() { return logoDrawable; }
}
