// Stand-in for the NetEase IM SDK's resource report action enum (vendored SDK; the class is not in the tree and no
// registry serves it). The resource event managers reach it as ReportType.ResourceAction, which points here. Written
// from those callers, which store String.valueOf(getAction()) as the event's action. Nothing in the tree fixes the
// numbers, so they follow the order.
package com.netease.nimlib.report.model;

/** Whether a resource report is about an upload or a download. */
public enum ResourceAction {
    Upload(1),
    Download(2);

    private final int action;

    ResourceAction(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
