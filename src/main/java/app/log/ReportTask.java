/*
 * Runnable that, when run, builds one entry from the action and params via StatsEvent.buildParams,
 * places it in a new LogBatch and sends that batch.
 */
package app.log;

import app.config6.LogBatch;

import java.util.Map;

public final class ReportTask implements Runnable {

    public final String action;
    public final Map params;

    public ReportTask(String action, Map params) {
        this.action = action;
        this.params = params;
    }

    @Override
    public final void run() {
        LogBatch batch = new LogBatch();
        batch.addLog(StatsEvent.buildParams(action, params));

        // 发送日志
        StatsEvent.send(batch);
    }
}
