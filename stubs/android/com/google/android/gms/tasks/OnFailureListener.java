/* Stand-in for Google Play services sign-in (not served by the registry here): every sign-in answers "cancelled" (CommonStatusCodes.CANCELED). */
package com.google.android.gms.tasks;

public interface OnFailureListener { void onFailure(Exception e); }
