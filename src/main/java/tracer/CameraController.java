package tracer;

import android.os.SystemClock;
import android.util.Log;

import app.feedback2.TraceConfig;

/**
 * Page load tracer of the trace plugin (TraceCanaryPlugin.secondaryMonitor): started when the
 * configuration turns page load tracing on (TraceConfig.pageLoadEnabled). It records when tracing
 * began; a second start is ignored.
 */
public final class CameraController {
    public final TraceConfig config;
    public volatile boolean started;
    public long startUptimeMs;

    public CameraController(TraceConfig config) {
        this.config = config;
    }

    public final void startTrace() {
        if (this.started) {
            return;
        }
        this.started = true;
        this.startUptimeMs = SystemClock.uptimeMillis();
        Log.i("PageLoadTracer", String.valueOf(this.startUptimeMs));
    }
}
