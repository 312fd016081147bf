/*
 * Receives Firebase Cloud Messaging callbacks: a refreshed token is registered with the backend
 * and uploaded, and each incoming message is copied into WorkManager input data and handed to a
 * one-time job.
 */
package com.fennenex.palcomp3.services;

import android.os.Bundle;
import android.util.Log;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fennenex.palcomp3.backend.BackendRegistrar;
import com.fennenex.palcomp3.services.job.GcmNotificationJob;

import unnamed.TokenUploader;

public class GcmMessageReceiver extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.i("GCM", "onTokenRefresh");
        BackendRegistrar.registerToken(this, true);
        new TokenUploader().upload(this, token);
    }

    /** Each message's fields go to GcmNotificationJob, which builds its notification off the main thread. */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Converting the message to an Intent exposes its payload as a Bundle of extras, so every
        // key can be iterated.
        Bundle message = remoteMessage.toIntent().getExtras();
        Data.Builder input = new Data.Builder();
        for (String key : message.keySet()) {
            Object value = message.get(key);
            // Only String values are copied; entries of any other type are left out of the job
            // input.
            if (value instanceof String) {
                input.putString(key, (String) value);
            }
        }
        WorkManager.getInstance(this).enqueue(new OneTimeWorkRequest.Builder(GcmNotificationJob.class)
                .setInputData(input.build())
                .build());
    }
}
