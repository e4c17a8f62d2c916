package app.video;

import java.util.Set;

import app.live.task.AppEventsManager;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.FlushReason;

import app.eventbus.EventBus;
import app.model3.TaggedValue;

import settings.CacheEntry;
import settings.ConfigResponse2;
import settings.ResponseCache;

import app.crash.CrashLogger;

import remoteconfig.ConfigParser;
import remoteconfig.RemoteConfig2;

import org.json.JSONException;
import org.json.JSONObject;
import com.facebook.FacebookSdk;

// Background work; kind selects which task runs.
public final class BackgroundTask implements Runnable {

    public final int kind;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                int HD = 4153;
                TaggedValue event = new TaggedValue(HD, Boolean.TRUE);
                EventBus.postEvent(event);
                break;
            }
            case 1: {
                if (CrashLogger.disabledClasses.contains(AppEventsManager.class)) return;
                try {
                    AppEventsManager.scheduledFlush = null;
                    if (AppEventsLogger.getFlushBehavior() != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY) {
                        AppEventsManager.flushAndNotify(
                                FlushReason.TIMER);
                    }
                } catch (Throwable t) {
                    CrashLogger.report(AppEventsManager.class, t);
                }
                break;
            }
            default: {
                final RemoteConfig2 self = RemoteConfig2.INSTANCE;
                Set<Object> blockedTargets = CrashLogger.disabledClasses;
                if (blockedTargets.contains(RemoteConfig2.class)) return;
                try {
                    ConfigResponse2 config = ((ConfigResponse2.Reader) null).read(FacebookSdk.iZ());
                    if (config == null || !config.enabled) {
                        if (!blockedTargets.contains(self)) {
                            try {
                                CacheEntry stored = ResponseCache.fixColumn(
                                        FacebookSdk.c1(), false);
                                if (stored != null && stored.data != null) {
                                    try {
                                        ConfigParser.getEntries().clear();
                                        ConfigParser.INSTANCE
                                                .parse(new JSONObject(stored.data));
                                    } catch (JSONException e) {
                                        // ignore
                                    }
                                }
                            } catch (Throwable t) {
                                CrashLogger.report(self, t);
                            }
                        }
                        RemoteConfig2.loaded = true;
                    }
                } catch (Throwable t) {
                    CrashLogger.report(RemoteConfig2.class, t);
                }
                break;
            }
        }
    }
}
