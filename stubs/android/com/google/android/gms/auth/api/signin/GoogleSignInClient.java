/* Stand-in for Google Play services sign-in (not served by the registry here): every sign-in answers "cancelled" (CommonStatusCodes.CANCELED). */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) { this.context = context; }

    public Task<GoogleSignInAccount> silentSignIn() { return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED))); }

    /** The sign-in screen, which closes at once as cancelled. */
    public Intent getSignInIntent() { return new Intent(context, SignInHubActivity.class); }

    public Task<Void> signOut() { return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED))); }
}
