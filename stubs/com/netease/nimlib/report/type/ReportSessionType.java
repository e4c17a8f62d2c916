// Stand-in for the NetEase IM SDK's session type of message report events (vendored SDK; the class is not
// in the tree and no registry serves it). Written from its callers, MessageSendTracker and
// MessageReceiveTracker, which map the message's SessionTypeEnum (P2P, Team, SUPER_TEAM, ChatRoom) onto it
// and store getValue() as the event's session type. Nothing in the tree fixes the numbers, so, as for
// report.model.ReportType and EventType, they are numbered in the order the callers use them.
package com.netease.nimlib.report.type;

/** The kind of session a sent or received message belongs to, as message events report it. */
public enum ReportSessionType {
    P2P(0),
    TEAM(1),
    SUPER_TEAM(2),
    CHAT_ROOM(3);

    private final int value;

    ReportSessionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
