// Stand-in for the NetEase IM SDK's sync event action enum (vendored SDK; the class is not in the tree
// and no registry serves it). The tree names it report.constant.EventAction (SyncEventManager2) and
// ReportType.EventAction (SyncEventManager); both point here. Written from its callers: both sync
// event managers start an event with START (SyncEventModel stores it as the action text); the push
// side sends that text in its event JSON under "action" and the UI side's receiveEvent reads it back
// with fromString, ignoring the event when the text names no action.
package com.netease.nimlib.report.model;

/** What a sync event record reports. */
public enum EventAction {
    START;

    /** The action whose text (its name, as SyncEventModel stores it) this is; null for any other text. */
    public static EventAction fromString(String text) {
        for (EventAction action : values()) {
            if (action.name().equals(text)) {
                return action;
            }
        }
        return null;
    }
}
