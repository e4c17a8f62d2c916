/*
 * Handles a failed upload of statistics logs. Logs held in memory are handed to the database
 * through RecordCommitter, a warning is written and the callback's semaphore permit is returned.
 * When the network is up, another flush is scheduled.
 */
package app.statistics;

import app.config6.LogConfig;
import app.context.AppRuntime;
import app.device5.NetworkUtil2;
import app.log.ReportLog;
import app.log.StatsLog;
import app.text.AppHelper;

import com.alnera.lib.statistics.db.StatisticsDataBase;

public final class StorageFailureTask implements Runnable {
    public final Throwable error;
    public final StatisticsStorage.UploadCallback state;

    public StorageFailureTask(StatisticsStorage.UploadCallback state, Throwable error) {
        this.state = state;
        this.error = error;
    }

    @Override
    public final void run() {

        final StatisticsStorage.UploadCallback result = state;
        if (result.fromMemory) {
            StatisticsDataBase.Accessor.runSafely(new RecordCommitter(result.logs));
        }

        StatsLog.warn(AppHelper.removeMarkers("--S(tat)Man*age+r--, se-nd .log/ to0 se1rve2r \ud83d3\ude23fa4il,5 er6ror7:") + error.getMessage() + AppHelper.removeMarkers(", f(rom)Mem*ory+: ") + result.fromMemory);
        // The permit is released before the reschedule and the debug log, whatever the network
        // state.
        result.semaphore.release();

        if (NetworkUtil2.isNetworkAvailable(AppRuntime.Companion.getContext())) {
            StatisticsManager manager = StatisticsManager.Companion.getInstance();
            LogConfig config = AppRuntime.Companion.getInstance().getConfig();
            // Without a config, the flush interval defaults to 30000 ms, that is 30 seconds.
            manager.scheduleFlush(config != null ? config.flushIntervalMillis : 30000L, false);
        }

        ReportLog.logTime(AppHelper.removeMarkers("rep(ort) fa*ilu+re"));
    }
}
