// Stand-in for the NetEase IM SDK's com.netease.nimlib.report.extension.CategoryEventExtension (vendored SDK; the class is not in the
// tree and no registry serves it). Written from its one user, TraceReporter, which takes it as the step of
// a category event (TraceReporter.reportCategory) and hands it on as an EventExtension; no caller reads or sets anything of its own, so it adds no members.
package com.netease.nimlib.report.extension;

/** The step of a category event (TraceReporter.reportCategory): an EventExtension of that kind. */
public class CategoryEventExtension extends EventExtension {
}
