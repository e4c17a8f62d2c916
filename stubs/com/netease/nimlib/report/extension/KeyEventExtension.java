// Stand-in for the NetEase IM SDK's com.netease.nimlib.report.extension.KeyEventExtension (vendored SDK; the class is not in the
// tree and no registry serves it). Written from its one user, TraceReporter, which takes it as the step of
// a key event (TraceReporter.reportKey) and hands it on as an EventExtension; no caller reads or sets anything of its own, so it adds no members.
package com.netease.nimlib.report.extension;

/** The step of a key event (TraceReporter.reportKey): an EventExtension of that kind. */
public class KeyEventExtension extends EventExtension {
}
