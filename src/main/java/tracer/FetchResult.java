package tracer;

import android.os.SystemClock;
import android.util.Log;

import app.feedback2.TraceConfig;

/**
 * App start tracer of the trace plugin (TraceCanaryPlugin.primaryMonitor): started when the
 * configuration turns app start tracing on (TraceConfig.appStartEnabled). It records when tracing
 * began; a second start is ignored.
 */
public final class FetchResult {
    public final TraceConfig config;
    public volatile boolean started;
    public long startUptimeMs;

    public FetchResult(TraceConfig config) {
        this.config = config;
    }

    public final void startTrace() {
        if (this.started) {
            return;
        }
        this.started = true;
        this.startUptimeMs = SystemClock.uptimeMillis();
        Log.i("StartupTracer", String.valueOf(this.startUptimeMs));
    }
}
