package com.fennenex.palcomp3.services;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.fennenex.palcomp3.backend.BackendRegistrar;

import unnamed.TokenUploader;

public class GcmMessageReceiver extends FirebaseMessagingService {

    @Override
    public void s(String token) {
        super.s(token);
        Log.i("GCM", "onTokenRefresh");
        // Each new token goes to the registrar first and then to a fresh uploader.
        BackendRegistrar.registerToken(this, true);
        new TokenUploader().upload(this, null);
    }
}
