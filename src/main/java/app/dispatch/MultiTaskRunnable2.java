package app.dispatch;

import android.content.SharedPreferences;

import appevents.AppEvent;
import app.live.task.AppEventsManager;
import app.live.task.ConfigStore;
import appevents.EventAccumulator;
import appevents.EventKey;
import appevents.PreferenceStore;
import appevents.SessionEvents;
import app.live.task.SyncMode;
import com.facebook.appevents.FlushReason;
import callback.ExceptionHandler;
import cameraconfig.SessionSettings;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import app.live.model.RoomEntryInfo;
import app.liveroom.ui.RankEnterAnimHolder;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;
import com.alnera.lib.offline_webview.web.OfflineWebView;
import com.alnera.video.vibe.live.view.LiveRankEnterAnimView;
import com.netease.nimlib.notification.d;
import com.netease.nimlib.sdk.NotificationFoldStyle;

import java.util.concurrent.TimeUnit;

/* Posted action with two captured arguments; kind selects which action runs. */
public final class MultiTaskRunnable2 implements Runnable {
    /**
     * kind picks the branch in run(); any value outside 0 to 7 runs the default branch. p0 and p1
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
    case 0: {
        ((SessionSettings.ErrorCallback) p0).onError();
        break;
    }
    case 1: {
        EventKey key = (EventKey) p0;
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
                SessionEvents events = accumulator.getSessionEvents(key);
                if (events != null) events.addEvent(event);
            }
            String tag = ConfigStore.logTag;
            // Flushes at once when the count exceeds flushLimit, unless flush mode is
            // EXPLICIT_ONLY. Otherwise it arms one 15-second delayed flush, and only if none is
            // pending, so a burst of events leaves at most one timer.
            if (ConfigStore.Companion.getFlushMode() != SyncMode.Behavior.EXPLICIT_ONLY &&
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
        PreferenceStore store = PreferenceStore.INSTANCE;
        if (CrashShieldHandler.isObjectCrashing(PreferenceStore.class)) {
            return;
        }
        try {
            // The store is initialized on the first write if needed.
            if (!PreferenceStore.initialized.get()) {
                store.init();
            }
            SharedPreferences sharedPreferences = PreferenceStore.preferences;
            if (sharedPreferences == null) sharedPreferences = null;
            sharedPreferences.edit().putString(key, value).apply();
        } catch (final Throwable t2) {
            CrashShieldHandler.handleThrowable(t2, PreferenceStore.class);
        }
        break;
    }
    case 3: {
        VideoRendererEventListener.EventDispatcher.iZ(
                (VideoRendererEventListener.EventDispatcher) p0,
                (DecoderCounters) p1
        );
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
        OfflineWebView.handleString(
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
        d.iZ((d) p0, (NotificationFoldStyle) p1);
        break;
    }
}
    }
}
