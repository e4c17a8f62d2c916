package app.tracking;

import app.analytics2.EventRecord;
import app.report.EventReporter;
import app.text.StringDecoder;

/**
 * Tracks the chat list's "more" menu (MoreMenuClickListener, ChatGroupActionsListener): each action
 * (the menu shown, an item chosen) is one im_setting event with the action as its event_action, the
 * event the menu button's click sends, reported as app.analytics3.EventTracker reports its events.
 */
public final class ChatMenuTracker {
    private ChatMenuTracker() {
    }

    public static void trackAction(String action) {
        EventRecord event = new EventRecord(StringDecoder.decode("im_(set)tin*g"));
        event.putParam(StringDecoder.decode("eve(nt_)act*ion"), action);
        EventReporter.INSTANCE.report(event, false, 3);
    }
}
