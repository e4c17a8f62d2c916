/*
 * Sends one error log carrying the given reason through StatsEvent, but skips the run if the
 * static timestamp StatsEvent.lastSendTime is within the last two minutes.
 */
package app.log;

import app.config6.LogBatch;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import app.text.AppHelper;

public final class ErrorReportTask implements Runnable {

    public final String reason;

    public ErrorReportTask(String reason) {
        this.reason = reason;
    }

    @Override
    public final void run() {

        // 避免在短时间内重复请求
        if (System.currentTimeMillis() - StatsEvent.lastSendTime <= 1000 * 60 * 2) {
            return;
        }

        // The timestamp is set before sending, so a failed send still blocks repeats for 120,000
        // ms.
        StatsEvent.lastSendTime = System.currentTimeMillis();

        LogBatch batch = new LogBatch();
        batch.addLog(StatsEvent.buildParams(AppHelper.removeMarkers("sta(t_d)b_e*rro+r"),
                MapsKt.mapOf(new Pair<>(AppHelper.removeMarkers("rea(son"), reason == null ? AppHelper.removeMarkers("") : reason))));

        StatsEvent.send(batch);
    }
}
