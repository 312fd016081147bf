/* Stand-in for the Facebook Android SDK (facebook-core/-login, served on Maven Central: 9.1.1 compiles here but starts
   itself from the content provider its manifest registers, which Robolectric does not start, so each call fails "SDK not
   initialized"; 5.x is built on the support library): no Facebook session exists; sign-in answers "cancelled". */
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public final class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() { return instance; }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /** The user cannot sign in here: the registered callback hears onCancel. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (callback != null) callback.onCancel();
    }

    public void logOut() {
    }
}
