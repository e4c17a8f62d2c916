/*
 * Holds the shared state for periodic live bitrate reporting, and starts or stops the timer that
 * launches LiveStatsReporter on the IO scope. startReporting stores the mode and resets the miss
 * counter before scheduling, and stopReporting cancels the timer. The reporter reads mode,
 * missCount and sampleCounts and writes missCount back. reportEvent builds the analytics events
 * the reporter sends.
 */
package app.live.core;

import app.analytics2.EventRecord;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import app.coroutines.AppScopes;
import app.audio2.AppLogger;
import app.logs.LogAppender;
import app.text.AppHelper;
import app.log3.FlagDefaults;
import app.ui4.AnchorConfigHelper;

import com.alnera.video.vibe.lib_commons.model.AnchorConfigData;
import com.alnera.video.vibe.lib_commons.model.ClientLiveConfig;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LiveCountTracker {
    /**
     * Stays -1 until startReporting sets it. The reporter counts misses only for modes 0 and 1.
     */
    public static int mode = -1;
    /**
     * Consecutive intervals without a positive bitrate. It is reset on start, on a good interval,
     * and when the session is ended.
     */
    public static int missCount;
    public static Timer reportTimer;
    /**
     * Averaged and then cleared by the reporter on each tick.
     */
    public static final CopyOnWriteArrayList<Integer> sampleCounts = new CopyOnWriteArrayList<>();

    public static final void reportEvent(String subAction, String message) {
        EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("act(ion)_bi*tra+te_,rep-ort"));
        eventRecord.putParam(AppHelper.removeMarkers("sub(_ac)tio*n"), subAction);
        // The message parameter is attached only when it is non-null and non-empty.
        if (message != null && message.length() != 0) {
            eventRecord.putParam(AppHelper.removeMarkers("msg"), message);
        }
        FlagDefaults.helper.dispatchWithDefaults(eventRecord, false, 3);
    }

    public static void stopReporting() {
        AppLogger appLogger = AppLogger.INSTANCE;
        String tag = AppHelper.removeMarkers("xhs(-Rt)cSt*ats+Rep,ort");
        LogAppender.appendAndLog(new StringBuilder().append(AppHelper.removeMarkers("des(tro)y m*iss+Cou,nt=")), missCount, appLogger, tag);
        Timer timer = reportTimer;
        if (timer != null) {
            timer.cancel();
        }
        reportTimer = null;
    }

    public static void startReporting(int newMode) {
        AppLogger appLogger = AppLogger.INSTANCE;
        String tag = AppHelper.removeMarkers("xhs(-Rt)cSt*ats+Rep,ort");
        StringBuilder builder = new StringBuilder().append(AppHelper.removeMarkers("sta(rtT)ime*r "));
        AnchorConfigData anchorConfig = AnchorConfigHelper.anchorConfig;
        ClientLiveConfig liveConfig;
        int counts;
        // The miss limit comes from the anchor's live config and defaults to 5 when the config is
        // absent. Here it is only logged.
        if (anchorConfig != null && (liveConfig = anchorConfig.getLiveConfig()) != null) {
            counts = liveConfig.getCounts();
        } else {
            counts = 5;
        }
        LogAppender.appendAndLog(builder, counts, appLogger, tag);
        mode = newMode;
        missCount = 0;
        Timer timer = reportTimer;
        // Cancels any earlier timer so that repeated starts never leave two timers firing.
        if (timer != null) {
            timer.cancel();
        }
        // Runs the stats report once a minute
        (reportTimer = new Timer()).schedule(new TimerTask() {
            @Override
            public final void run() {
                // Each tick only launches a coroutine, so the network report never blocks the
                // timer thread. The first tick comes 60 seconds after start.
                BuildersKt.launch(AppScopes.ioScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LiveStatsReporter(2, null));
            }
        }, 60000L, 60000L);
    }
}
