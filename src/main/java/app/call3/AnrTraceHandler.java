/*
 * Receives ANR callbacks from the ACRA signal tracer: a dumped ANR is ignored, and each ANR trace
 * calls scheduleUpload(0L, true) on the statistics manager.
 */
package app.call3;

import app.statistics.StatisticsManager;

import org.acra.reporter.SignalAnrTracer;

public final class AnrTraceHandler implements SignalAnrTracer.AnrTraceListener {
    @Override
    public final void onAnrDumped(String str) {
    }

    @Override
    public final void onAnrTrace(String str, String str2) {
        StatisticsManager.Companion.getInstance().scheduleUpload(0L, true);
    }
}
