package app.debug2;

import gSL.is_2;

import gYv.iq;

/**
 * LogExporter.exportLogs 的续体。
 */
public final class ExportLogsCoroutine extends iq {
    public int label;
    public Object result;
    public final LogExporter outer;

    public ExportLogsCoroutine(LogExporter outer, is_2<? super ExportLogsCoroutine> continuation) {
        super((is_2) continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit makes exportLogs reuse this frame instead of creating a new one.
        this.label |= Integer.MIN_VALUE;
        return LogExporter.exportLogs(this.outer, this);
    }
}
