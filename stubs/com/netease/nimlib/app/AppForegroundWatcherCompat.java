// Stand-in for the NetEase IM SDK's app foreground watcher com.netease.nimlib.app.AppForegroundWatcherCompat
// (vendored SDK; not in the tree, no registry serves it). Written from its callers: ChatRoomManager (listeners told
// onForeground/onBackground), BaseLogger (isForeground: null while unknown, logged as "U"), MessageReceiveTracker
// (the times of the last switch to the foreground and to the background, on the NTP clock or not) and
// BaseEventExtension (the recent switches as AppBackgroundInfo, each with the time since it happened).
// It counts started activities through the application's lifecycle callbacks, registered on the first call made
// once the SDK has a context; activities started before that are not seen, so the state stays unknown until the
// next switch.
package com.netease.nimlib.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.app.background.AppBackgroundInfo;
import com.netease.nimlib.report.time.TimeHelper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppForegroundWatcherCompat {

    /** Told when the app comes to the foreground (its first activity starts) or leaves it (its last stops). */
    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }

    /** How many recent switches getForegroundHistory hands out. */
    private static final int HISTORY_SIZE = 10;

    private static final List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    /** Recent switches, oldest first: the device time of each and whether it went to the foreground. */
    private static final Deque<long[]> history = new ArrayDeque<>();
    private static volatile Boolean foreground;
    private static volatile long lastForegroundTime;
    private static volatile long lastBackgroundTime;
    private static int startedActivities;

    private static boolean watching;

    /** Registers the activity counter with the application once the SDK has a context; later calls do nothing. */
    private static synchronized void watch() {
        Context context = watching ? null : NimCore.getContext();
        Context app = context == null ? null : context.getApplicationContext();
        if (!(app instanceof Application)) {
            return;
        }
        watching = true;
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (startedActivities++ == 0) {
                    onSwitch(true);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (startedActivities > 0 && --startedActivities == 0) {
                    onSwitch(false);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private AppForegroundWatcherCompat() {
    }

    private static void onSwitch(boolean toForeground) {
        long now = System.currentTimeMillis();
        foreground = toForeground;
        if (toForeground) {
            lastForegroundTime = now;
        } else {
            lastBackgroundTime = now;
        }
        synchronized (history) {
            history.addLast(new long[]{now, toForeground ? 1 : 0});
            while (history.size() > HISTORY_SIZE) {
                history.removeFirst();
            }
        }
        for (ForegroundListener listener : listeners) {
            if (toForeground) {
                listener.onForeground();
            } else {
                listener.onBackground();
            }
        }
    }

    public static void addListener(ForegroundListener listener) {
        watch();
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(ForegroundListener listener) {
        listeners.remove(listener);
    }

    /** True in the foreground, false in the background, null before the first switch is seen. */
    public static Boolean isForeground() {
        watch();
        return foreground;
    }

    /** The time of the last switch to the foreground on the chosen clock; 0 when none was seen. */
    public static long getForegroundTime(boolean ntp) {
        watch();
        long time = lastForegroundTime;
        return time == 0 ? 0 : TimeHelper.toReportTime(ntp, time);
    }

    /** The time of the last switch to the background on the chosen clock; 0 when none was seen. */
    public static long getBackgroundTime(boolean ntp) {
        watch();
        long time = lastBackgroundTime;
        return time == 0 ? 0 : TimeHelper.toReportTime(ntp, time);
    }

    /** The recent switches, oldest first, each on the chosen clock with the time since it happened. */
    public static List<AppBackgroundInfo> getForegroundHistory(boolean ntp) {
        watch();
        List<AppBackgroundInfo> infos = new ArrayList<>();
        synchronized (history) {
            for (long[] entry : history) {
                AppBackgroundInfo info = new AppBackgroundInfo(TimeHelper.toReportTime(ntp, entry[0]), entry[1] == 1);
                info.refreshBackgroundTime(ntp);
                infos.add(info);
            }
        }
        return infos;
    }
}
