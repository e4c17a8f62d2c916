/*
 * Resume frame for LogExporter.exportLogs; on resumption it stores the value and calls exportLogs
 * again with itself, which continues from label.
 */
package app.debug2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * LogExporter.exportLogs 的续体。
 */
public final class ExportLogsCoroutine extends ContinuationImpl {
    public int label;
    public Object result;
    public final LogExporter outer;

    public ExportLogsCoroutine(LogExporter outer, Continuation<? super ExportLogsCoroutine> continuation) {
        super((Continuation) continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells exportLogs that this frame is being resumed, so it reuses the frame
        // and clears the bit instead of allocating a new one.
        this.label |= Integer.MIN_VALUE;
        return LogExporter.exportLogs(this.outer, this);
    }
}
