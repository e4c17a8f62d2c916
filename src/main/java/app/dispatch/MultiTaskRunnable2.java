package app.dispatch;

import android.content.SharedPreferences;

import com.facebook.appevents.AppEvent;
import app.live.task.AppEventsManager;
import com.facebook.appevents.AppEventsLoggerImpl;
import app.live.task.EventAccumulator;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.UserDataStore;
import app.live.task.AppEventQueue;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.FlushReason;
import callback.ExceptionHandler;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import app.live.model.RoomEntryInfo;
import app.liveroom.ui.RankEnterAnimHolder;

import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;
import com.alnera.lib.offline_webview.web.OfflineWebView;
import com.alnera.video.vibe.live.view.LiveRankEnterAnimView;
import com.netease.nimlib.notification.MessageNotifier2;
import com.netease.nimlib.sdk.NotificationFoldStyle;

import java.util.concurrent.TimeUnit;
import reflect.ReflectUtils;

/* Posted action with two captured arguments; kind selects which action runs. */
public final class MultiTaskRunnable2 implements Runnable {
    /**
     * kind picks the branch in run(); any value outside 1 to 7 runs the default branch. p0 and p1
     * must have the types that branch casts them to, or run() throws ClassCastException.
     */
    public final int kind;
    public final Object p0;
    public final Object p1;

    public MultiTaskRunnable2(final int kind, final Object p0, final Object p1) {
        this.kind = kind;
        this.p0 = p0;
        this.p1 = p1;
    }

    @Override
    public final void run() {
        switch (kind) {
    // Kinds 0 and 3, library lambdas that the app does not post, stand in the kept-out
    // DispatchLibraryInternals.java.
    case 1: {
        AccessTokenAppIdPair key = (AccessTokenAppIdPair) p0;
        AppEvent event = (AppEvent) p1;
        String log = AppEventsManager.logTag;
        // Returns without recording the event while CrashShieldHandler counts AppEventsManager as
        // crashing.
        if (CrashShieldHandler.isObjectCrashing(AppEventsManager.class)) {
            return;
        }
        try {
            EventAccumulator lock;
            EventAccumulator accumulator = lock = AppEventsManager.eventAccumulator;
            // The accumulator is shared, so the lookup and add happen together under its monitor.
            // An unknown key yields null events, and the event is dropped.
            synchronized (lock) {
                AppEventQueue events = accumulator.getSessionEvents(key);
                if (events != null) events.addEvent(event);
            }
            // Flushes at once when the count exceeds flushLimit, unless flush mode is
            // EXPLICIT_ONLY. Otherwise it arms one 15-second delayed flush, and only if none is
            // pending, so a burst of events leaves at most one timer.
            if (AppEventsLogger.Companion.getFlushBehavior() != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY &&
                    AppEventsManager.eventAccumulator.eventCount() > AppEventsManager.flushLimit) {
                AppEventsManager.flushAndNotify(FlushReason.EVENT_THRESHOLD);
            } else if (AppEventsManager.scheduledFlush == null) {
                AppEventsManager.scheduledFlush = AppEventsManager.executor.schedule(
                        AppEventsManager.flushLock, 15L, TimeUnit.SECONDS);
            }
        } catch (final Throwable t) {
            // Any failure is logged against AppEventsManager instead of reaching the thread that
            // posted this.
            CrashShieldHandler.handleThrowable(t, AppEventsManager.class);
        }
        break;
    }
    case 2: {
        String key = (String) p0;
        String value = (String) p1;
        // The Facebook SDK's user-data cache write (UserDataStore.writeDataIntoCache): the store
        // is initialized on the first write if needed, then key is saved as value in its
        // preferences. It runs under UserDataStore's crash shield.
        writeUserData(key, value);
        break;
    }
    case 4: {
        RolloutsStateSubscriptionsHandler.c1(
                (RolloutsStateSubscriber) p0,
                (RolloutsState) p1
        );
        break;
    }
    case 5: {
        handleString(
                (OfflineWebView) p0,
                (String) p1
        );
        break;
    }
    case 6: {
        ExceptionHandler handler = (ExceptionHandler) p0;
        Exception e = (Exception) p1;
        // A null handler makes this branch a no-op.
        if (handler != null) {
            handler.invoke(e);
        }
        break;
    }
    case 7: {
        RankEnterAnimHolder holder = (RankEnterAnimHolder) p0;
        RoomEntryInfo info = (RoomEntryInfo) p1;
        LiveRankEnterAnimView animView = holder.animView;
        // With no view the entry info is dropped. Otherwise it is queued before playNext so the
        // new entry can be picked up.
        if (animView != null) {
            animView.getPendingQueue().add(info);
            animView.playNext();
        }
        break;
    }
    default: {
        MessageNotifier2.changeFoldStyle((MessageNotifier2) p0, (NotificationFoldStyle) p1);
        break;
    }
}
    }
    /**
     * The library keeps this write in UserDataStore's private writeDataIntoCache$lambda-0, its one
     * (String, String) lambda (it reads the private initialized flag, initAndWait and
     * sharedPreferences), so it is reached by reflection; what it throws is rethrown as is.
     */
    private static void writeUserData(String key, String value) {
        ReflectUtils.invokeDeclared(UserDataStore.class, "writeDataIntoCache$lambda-0", new Class<?>[] {String.class, String.class}, null, key, value);
    }

    /**
     * The page load OfflineWebView.onResult posts for a resolved address: its body is the view's
     * private onResult$lambda$0, its one (OfflineWebView, String) lambda (it updates the private
     * client state and calls the superclass loadUrl), so it is reached by reflection, as
     * writeUserData reaches its library lambda; what it throws is rethrown as is.
     */
    private static void handleString(OfflineWebView view, String text) {
        ReflectUtils.invokeDeclared(OfflineWebView.class, "onResult$lambda$0", new Class<?>[] {OfflineWebView.class, String.class}, null, view, text);
    }
}
