// Stand-in for the NetEase IM SDK's com.netease.nimlib.report.extension.SimpleEventExtension (vendored SDK; the class is not in the
// tree and no registry serves it). Written from its one user, TraceReporter, which takes it as the step of
// a plain event (TraceReporter.reportEvent) and hands it on as an EventExtension; no caller reads or sets anything of its own, so it adds no members.
package com.netease.nimlib.report.extension;

/** The step of a plain event (TraceReporter.reportEvent): an EventExtension of that kind. */
public class SimpleEventExtension extends EventExtension {
}
