// Stand-in for the NetEase IM SDK's com.netease.nimlib.apm.event.executor.ReportTask (vendored SDK; no registry serves
// it); written from BackgroundExecutor, which posts report tasks to its handler thread one at a time.
package com.netease.nimlib.apm.event.executor;

/** One unit of event-report work, run on the report thread. */
public interface ReportTask extends Runnable {
}
