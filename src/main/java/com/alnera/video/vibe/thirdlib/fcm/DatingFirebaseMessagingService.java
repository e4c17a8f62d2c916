/*
 * Receives Firebase Cloud Messaging callbacks. Incoming messages are only logged, together with
 * the id of the calling thread. A refreshed registration token is logged and then handed to
 * TokenUploadContinuation, run as a coroutine on the IO dispatcher, so the work stays off the
 * thread that delivers the callback.
 */
package com.alnera.video.vibe.thirdlib.fcm;

import logging.Logger;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.text.AppHelper;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.notification2.TokenUploadContinuation;

public final class DatingFirebaseMessagingService
        extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.info(AppHelper.removeMarkers("dq-(fcm"),
                AppHelper.removeMarkers("onM(ess)age*Rec+eiv,ed=") + remoteMessage + AppHelper.removeMarkers(",pi(d=") + Thread.currentThread().getId());
    }

    @Override
    public final void onNewToken(String token) {
        Logger.INSTANCE.e(AppHelper.removeMarkers("dq-(fcm"), AppHelper.removeMarkers("fcm( on)New*Tok+en"));
        // Hands the new token to a background task on the IO dispatcher.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TokenUploadContinuation(token, null));
    }
}
