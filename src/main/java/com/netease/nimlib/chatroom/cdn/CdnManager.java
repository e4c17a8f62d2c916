/*
 * Keeps one CdnHandler per room id and gathers their request statistics. getOrCreate either merges
 * a packet's fields into an existing handler's config or builds an anonymous subclass. Its hooks
 * tally per-domain results in statsMap, failed cycles in failCount and polling handlers in
 * activeCount. While any handler polls, one scheduler sends a snapshot of these through
 * ChatRoomReporter at the configured interval and then clears the stats. The scheduler is shut
 * down when the count drops to zero or when the last handler is removed.
 */
package com.netease.nimlib.chatroom.cdn;

import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.chatroom.ChatRoomHelper;
import com.netease.nimlib.chatroom.ChatRoomReporter;
import com.netease.nimlib.chatroom.model.ReportStats;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;
import com.netease.nimlib.sdk.chatroom.model.CdnRequestData;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomCdnInfo;

import app.text.AppHelper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class CdnManager {

    private final static CdnManager instance = new CdnManager();

    private final ConcurrentHashMap<String, CdnHandler> handlers;

    /**
     * Request statistics keyed by url host, accumulated between reports.
     */
    private final ConcurrentHashMap<String, ReportStats> statsMap;

    private ScheduledExecutorService scheduler;

    /**
     * Number of handlers currently polling, also used as the lock for the reporting scheduler.
     */
    private final AtomicInteger activeCount;

    private final AtomicInteger failCount;

    private CdnManager() {
        handlers = new ConcurrentHashMap<String, CdnHandler>();
        statsMap = new ConcurrentHashMap<String, ReportStats>();
        activeCount = new AtomicInteger(0);
        failCount = new AtomicInteger(0);
    }

    public static CdnManager getInstance() {
        return instance;
    }

    private void sendReports() {
        CdnRequestData cdnRequestData = null;
        // Building the snapshot and clearing the map happen under the same lock that onReport
        // uses, so no sample lands between the two steps; failCount is reset atomically in the
        // same step.
        synchronized (statsMap) {
            cdnRequestData = new CdnRequestData(statsMap, failCount.getAndSet(0));
            statsMap.clear();
        }
        ChatRoomReporter.report(cdnRequestData);
    }

    public synchronized CdnHandler getOrCreate(String roomId, PropertyMap map) {
        Logger.logDebug(AppHelper.removeMarkers("Cdn(Han)dle*rMa+nag,er"), AppHelper.removeMarkers("to (cre)ate* or+ up,dat-e, .roo/mId0=") + roomId);

        if (TextUtils.isEmpty(roomId) || map == null) {
            Logger.logDebug(AppHelper.removeMarkers("Cdn(Han)dle*rMa+nag,er"), AppHelper.removeMarkers("can(cel) cr*eat+e o,r u-pda.te"));
            return null;
        }

        CdnHandler handler = handlers.get(roomId);
        if (handler != null) {
            // An existing handler gets a copy of its config with the packet's fields applied, and
            // updateCdnInfo restarts its polling with that config.
            ChatRoomCdnInfo info = handler.getCdnInfo();

            applyPacketInfo(info, map);

            handler.updateCdnInfo(info);
            return handler;
        }
        // The constructor already runs updateCdnInfo, so onActiveChanged(true) can fire before the
        // handler is stored in the map.
        handler = new CdnHandler(roomId, ChatRoomHelper.parseCdnInfo(map)) {
            @Override
            public synchronized void onReport(String domain, boolean success, int cost) {
                if (TextUtils.isEmpty(domain)) {
                    return;
                }
                synchronized (statsMap) {
                    ReportStats stats = statsMap.get(domain);
                    if (stats == null) {
                        stats = new ReportStats();
                        statsMap.put(domain, stats);
                    }
                    stats.record(success, cost);
                }
            }

            @Override
            public synchronized void onPullFailed() {
                failCount.incrementAndGet();
            }

            @Override
            public synchronized void onActiveChanged(boolean inc) {
                synchronized (activeCount) {
                    int newCount = inc ? activeCount.incrementAndGet() : activeCount.decrementAndGet();

                    // When the last poller stops, reporting stops with it.
                    if (newCount == 0) {

                        shutdownScheduler();
                        activeCount.set(0);
                    } else if (newCount > 0) {
                        // startScheduler does nothing when a scheduler is already running.
                        startScheduler();
                    } else {
                        Logger.logError(AppHelper.removeMarkers("Cdn(Han)dle*rMa+nag,er"), AppHelper.removeMarkers("pol(lin)g a*mou+nt ,les-s t.han/ 0,0 po1lli2ngA3mou4nt=") + newCount);
                        // A negative count is logged and reporting stops; the count itself is not
                        // reset.
                        shutdownScheduler();
                    }
                }
            }
        };
        handlers.put(roomId, handler);
        return handler;
    }

    public synchronized void removeHandler(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        CdnHandler handler = handlers.get(roomId);
        if (handler == null) {
            return;
        }
        // stop() triggers onActiveChanged(false) if the handler was polling, so the active count
        // stays balanced.
        handler.stop();
        handlers.remove(roomId);

        // turn off reporting timing once all handlers are removed
        if (handlers.isEmpty()) {
            shutdownScheduler();
        }
    }

    public void shutdownScheduler() {
        // Uses the same lock as startScheduler and onActiveChanged. The field keeps the shut-down
        // executor, and startScheduler replaces it because it checks isShutdown.
        synchronized (activeCount) {
            if (scheduler != null && !scheduler.isShutdown()) {
                try {
                    scheduler.shutdown();
                } catch (Throwable ignore) {
                }
            }
        }
    }

    public void startScheduler() {
        synchronized (activeCount) {
            if (scheduler != null && !scheduler.isShutdown()) {
                return;
            }
            // The interval is read from the SDK config in ms; the first report is sent one
            // interval after start.
            int interval = NimCore.getConfig().cdnRequestDataInterval;
            scheduler = Executors.newScheduledThreadPool(1);
            scheduler.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    sendReports();
                }
            }, interval, interval, TimeUnit.MILLISECONDS);
        }
    }

    private void applyPacketInfo(ChatRoomCdnInfo info, PropertyMap map) {
        // Whether Cdn is enabled
        if (map.hasKey(1)) {
            info.setEnable(map.getInt(1) > 0);
        }

        // Cdn rotation list
        if (map.hasKey(2)) {
            String urlString = map.getString(2);
            if (!TextUtils.isEmpty(urlString)) {
                // Splits on the marker-stripped separator; an empty string leaves the old list in
                // place.
                info.setCdnUrlArray(urlString.split(AppHelper.removeMarkers("\\|")));
            }
        }

        // Timestamp
        if (map.hasKey(3)) {
            info.setTimestamp(map.getLong(3));
        } else {
            // A missing timestamp is set to 0, so updateCdnInfo keeps the previous timestamp
            // instead of resyncing the clock.
            info.setTimestamp(0);
        }

        if (map.hasKey(4)) {
            // The packet gives the interval in seconds; it is stored in ms.
            info.setPollingInterval(map.getInt(4) * 1000L);
        }

        // Decrypting key for encrypted data
        if (map.hasKey(6)) {
            info.setDecryptKey(map.getString(6));
        }

        // http request timeout
        if (map.hasKey(7)) {
            info.setTimeOut(map.getInt(7));
        }
    }

    public synchronized CdnHandler getHandler(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return null;
        }
        CdnHandler handler = handlers.get(roomId);
        return handler;
    }

    public synchronized void releaseAll() {
        for (CdnHandler handler : handlers.values()) {
            if (handler == null) {
                continue;
            }
            // Each handler is stopped before the map is cleared and reporting is shut down.
            handler.stop();
        }
        handlers.clear();
        shutdownScheduler();
    }
}
