package app.startup;

import logging.Logger;

import kotlin.Lazy;

import android.os.Looper;

import app.di3.ServiceLocator;
import app.report3.PerformanceReporter;
import app.report3.PlaybackStatsCollector;
import app.statistics.ReportBuilder;
import app.text.AppHelper;
import app.socket.FieldFormatter2;
import app.api4.ParamsBuilder;

/**
 * Holds the startup report call and two timer subclasses that pass their arguments unchanged to
 * their parents.
 */
public final class StartupReporter {
    public static final int ZERO = 0;

    public static final class NamedCountdownTimer extends PerformanceReporter {
        public NamedCountdownTimer(String name, long millis, long interval, Looper looper) {
            super(name, millis, interval, looper);
        }
    }

    public static final class CountdownTimer extends PlaybackStatsCollector {
        public CountdownTimer(long millis, long interval, Looper looper) {
            super(millis, interval, looper);
        }
    }

    /**
     * Reports the startup duration and stage.
     *
     * <p>The method builds a log message with the duration and stage number, logs it, and then puts both
     * values on the startup report.</p>
     *
     * @param durationMs The duration of the startup in milliseconds.
     * @param stage      The current stage of the startup process.
     */
    public static void reportStartup(long durationMs, int stage) {
        StringBuilder builder = new StringBuilder();
        // The log line is the prefix text, the duration, a separator, then the stage appended
        // below. For example, 1200 ms at stage 2 gives the digits 1200 and then 2.
        FieldFormatter2.appendLong("act(ion):ft*_ap+p_s,tar-tup.,du/rat0ion1:", builder, durationMs, ",st(age):");
        Logger.log("iZ", builder.append(stage).toString());
        Lazy lazyService = ServiceLocator.INSTANCE.getServiceHolder();
        // Use a service locator to get the report for the startup event.
        ParamsBuilder event = ServiceLocator.lookup(AppHelper.removeMarkers("ft_(app)_st*art+up"));
        String durationKey = AppHelper.removeMarkers("dur(ati)on");
        String durationValue = String.valueOf(durationMs);
        // This cast throws ClassCastException if the locator returns a TrackEvent that is not a
        // ReportBuilder.
        ReportBuilder builderParams = (ReportBuilder) event;
        // Add duration and stage to the report.
        builderParams.put(durationKey, durationValue);
        builderParams.put(AppHelper.removeMarkers("sta(ge"), String.valueOf(stage));
        // Both values are put before setPriority and send run. ZERO is the priority passed here.
        builderParams.setPriority(ZERO);
        builderParams.send();
    }
}
