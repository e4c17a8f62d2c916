// Stand-in for Firebase messaging (com.google.firebase.messaging.FirebaseMessaging): firebase-messaging needs
// firebase-installations, which no registry serves. Push is a service here: there is no token, so getToken
// fails as it does without Play services, unless a test's own call sets a local token.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private String token;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** Test hook: sets the token that getToken hands out (null: none). */
    public static void setTokenForTest(String token) {
        FirebaseMessaging messaging = getInstance();
        synchronized (messaging) {
            messaging.token = token;
        }
    }

    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        completeWithToken(source);
        return source.getTask();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void completeWithToken(TaskCompletionSource source) {
        String current;
        synchronized (this) {
            current = token;
        }
        if (current != null) {
            source.trySetResult(current);
        } else {
            source.trySetException(new IOException("SERVICE_NOT_AVAILABLE"));
        }
    }

    /** A new token reported for this instance (shrunk name kept as the callers use it). */
    public static void iZ(FirebaseMessaging messaging, String newToken) {
        synchronized (messaging) {
            messaging.token = newToken;
        }
    }

    /** Completes a token request (shrunk name kept as the callers use it). */
    @SuppressWarnings("rawtypes")
    public static void n0(FirebaseMessaging messaging, TaskCompletionSource source) {
        messaging.completeWithToken(source);
    }

    /** Completes a token request (shrunk name kept as the callers use it). */
    @SuppressWarnings("rawtypes")
    public static void zq(FirebaseMessaging messaging, TaskCompletionSource source) {
        messaging.completeWithToken(source);
    }
}
