// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing), which is not part
// of this build: the user actions are written to logcat and go nowhere else.
package com.google.firebase.appindexing;

import android.util.Log;

public class FirebaseUserActions {
    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    public static FirebaseUserActions getInstance() {
        return INSTANCE;
    }

    public void start(Action action) {
        Log.d("FirebaseUserActions", "start " + action);
    }

    public void end(Action action) {
        Log.d("FirebaseUserActions", "end " + action);
    }
}
