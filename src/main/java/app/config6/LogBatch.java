package app.config6;

import app.context.AppRuntime;
import app.device5.JsonUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * The statistics records gathered for one upload; Gson round-trips it and serialize gives the JSON sent.
 */
public final class LogBatch {

    public final ArrayList<Map<String, String>> logs = new ArrayList<>();

    public synchronized void addLog(Map<String, String> log) {
        if (log != null) {
            logs.add(log);
        }
    }

    /**
     * True once the batch holds the configured maxLogSize records (LogConfig.Defaults' batchSize when unset).
     */
    public synchronized boolean shouldFlush() {
        LogConfig config = AppRuntime.Companion.getInstance().getConfig();
        int limit = config != null && config.maxLogSize > 0 ? config.maxLogSize : new LogConfig.Defaults().batchSize;
        return logs.size() >= limit;
    }

    public synchronized boolean isEmpty() {
        return logs.isEmpty();
    }

    public synchronized void reset() {
        logs.clear();
    }

    /**
     * The records as a JSON array, or an empty string when there are none.
     */
    public synchronized String serialize() {
        return logs.isEmpty() ? "" : JsonUtils.toJson(logs);
    }
}
