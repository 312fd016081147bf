package login;

import android.content.Context;

import com.fennenex.loginccid.Backend.RegIDInput;
import com.fennenex.loginccid.Backend.UserData;
import com.fennenex.loginccid.R;

import java.util.Arrays;

import app.account.EmailLoginFragment;
import app.account.LoginFragment;
import platform.Platform;

/**
 * Configuration of the account screens (theme, sign-in providers, registration input). The login
 * state and the user are read from the one session, LoginManager.
 */
public class AppConfig {
    public static final AppConfig instance = new AppConfig();

    private Context context;
    private AppTheme theme;
    private RegIDInput regIdInput;

    public static AppConfig getInstance() {
        return instance;
    }

    /** Called once at start with the application context. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        initialize();
        LoginManager.INSTANCE.setGoogleId(context.getString(R.string.google_client_id));
        LoginManager.INSTANCE.configureApple(getAppleClientId(), context.getString(R.string.apple_redirect_uri));
    }

    /** Builds the theme and the registration input once the context is known. */
    public void initialize() {
        if (context == null) return;
        if (theme == null) theme = new AppTheme(context);
        if (regIdInput == null) {
            regIdInput = new RegIDInput("", "", context.getPackageName(), Platform.ANDROID,
                    AppProvider.PALCOMP3, Arrays.asList("public_profile", "email"));
        }
    }

    public void refresh() {
        initialize();
    }

    public AppTheme getTheme() { return theme; }
    public AppTheme getColorTheme() { return theme; }
    public AppTheme themeColors() { return theme; }

    public RegIDInput getRegIdInput() { return regIdInput; }
    public AppProvider getProvider() { return regIdInput == null ? null : regIdInput.getAppProvider(); }

    public boolean isLoggedIn() { return LoginManager.INSTANCE.isLoggedIn(); }
    public void setLoggedIn(boolean loggedIn) { LoginManager.INSTANCE.setLoggedIn(loggedIn); }
    public UserData getUserData() { return LoginManager.INSTANCE.getCurrentUser(); }
    public UserData getCurrentUser() { return LoginManager.INSTANCE.getCurrentUser(); }
    public UserData loggedUser() { return LoginManager.INSTANCE.getCurrentUser(); }

    public Class<? extends LoginFragment> getLoginFragmentClass() { return EmailLoginFragment.class; }
    public boolean isAutofillEnabled() { return false; }
    public boolean isGoogleLoginEnabled() { return true; }
    public boolean isFacebookLoginEnabled() { return true; }
    public String getAppleClientId() { return context == null ? "" : context.getString(R.string.apple_client_id); }
    public String getPrivacyPolicyUrl() { return context == null ? null : context.getString(R.string.privacy_policy_url); }
}
