// Stand-in for the NetEase IM SDK's link step kind enum (vendored SDK; the class is not in the tree
// and no registry serves it). The tree names it report.constant.LinkType (TrackReporter: START when a
// long link is kept up, STOP when it ends) and report.type.LinkType (HeartbeatLinkFilter: the BEFORE
// and AFTER halves of a link change, compared with EventExtension.getType()); those imports point
// here, as for EventType. Nothing in the tree fixes the numbers, so they follow the order of use.
package com.netease.nimlib.report.model;

/** Which step of a link an event extension records. */
public enum LinkType {
    START(0),
    STOP(1),
    BEFORE(2),
    AFTER(3);

    private final int value;

    LinkType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
