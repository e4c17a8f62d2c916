/*
 * Startup block that runs through once without suspending. If FcmTokenManager.enabled is false it
 * logs an error. Otherwise, on API 26 and above, it creates the notification channel when no
 * channel with that id exists yet, taking the id and name from string resources, and then calls
 * FcmTokenManager.fetchToken. Finally, if the uid is non-empty, it calls pause on the
 * StateCallbacks service obtained from ResourceHelper. It returns Unit in every case.
 */
package app.im.filter;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import app.audio2.Logger;
import app.control.StateCallbacks;
import app.locator.ResourceHelper;
import app.notification2.FcmTokenManager;
import app.notification2.NotificationSettings;
import app.text.AppHelper;
import app.user.UserManager;

import com.alnera.video.vibe.DatingApplication;
import com.alnera.video.vibe.R;

import kotlin.ResultKt;
import kotlin.Lazy;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class NotificationChannelSetup extends SuspendLambda implements Function2<Object, Object, Object> {

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new NotificationChannelSetup(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NotificationChannelSetup) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Ini(tPr)oxy"), AppHelper.removeMarkers("sta(rtA)syn*cTa+sk"));
        FcmTokenManager.INSTANCE.getClass();
        if (!FcmTokenManager.enabled) {
            Logger.INSTANCE.error(AppHelper.removeMarkers("dq-(fcm)-FC*MHe+lpe,r"), AppHelper.removeMarkers("fcm( no)t s*upp+ort"));
        } else {
            int i = NotificationSettings.buildCode;
            // Notification channels exist only from API 26 on; older versions skip straight to the
            // token fetch.
            if (Build.VERSION.SDK_INT >= 26) {
                Context context = DatingApplication.instance;
                // The channel id comes from a string resource, so the lookup and the creation
                // below use the same id.
                String string3 = (context != null ? context : null).getString(R.string.f4s);
                Lazy lazyValue = NotificationSettings.notificationManager;
                // Create the channel only once.
                if (((NotificationManager) lazyValue.getValue()).getNotificationChannel(string3) == null) {
                    // The same resource text is used for the channel's name and its description.
                    String string4 = (context != null ? context : null).getString(R.string.f4t);
                    // Built by SoundNotificationUtil from the id and name; vibration is then
                    // turned off and badges on before the channel is registered.
                    NotificationChannel createNotificationChannel = com.netease.nim.base.common.sound.SoundNotificationUtil.createNotificationChannel(string3, string4);
                    createNotificationChannel.setDescription(string4);
                    createNotificationChannel.enableVibration(false);
                    createNotificationChannel.setShowBadge(true);
                    ((NotificationManager) lazyValue.getValue()).createNotificationChannel(createNotificationChannel);
                }
            }
            // The token is fetched on every API level, as long as FCM is enabled.
            FcmTokenManager.fetchToken();
        }
        UserManager.instance.getClass();
        // A non-empty uid triggers pause; with an empty uid the block just returns.
        if (UserManager.getUid().length() > 0) {
            Object requireService = ResourceHelper.requireService(StateCallbacks.class);
            ((StateCallbacks) requireService).pause();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    // Unused; always throws.
    public NotificationChannelSetup() {
        super(0);
        throw null;
    }

    public NotificationChannelSetup(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
