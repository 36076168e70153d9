// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase.messaging), which
// no registry serves: there is no push backend in this build, so topic subscriptions are only
// logged.
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * Returns void here, whereas the library returns a Task<Void> for the subscription.
     */
    public void subscribeToTopic(String topic) {
        Log.d(TAG, "subscribeToTopic " + topic + " (no push backend in this build)");
    }
}
