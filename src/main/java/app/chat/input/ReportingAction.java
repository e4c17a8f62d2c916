/*
 * Forwards listener calls to the IM room dialogue analytics log, each tagged with the session id
 * and source fixed at construction.
 */
package app.chat.input;

import app.analytics3.Analytics;
import app.text.AppHelper;

public final class ReportingAction implements ActionListener {
    public final String sessionId;
    public final String source;

    public ReportingAction(String sessionId, String source) {
        this.sessionId = sessionId;
        this.source = source;
    }

    @Override
    public final void show() {
        Analytics.EventTracker.logImRoomDialogue(AppHelper.removeMarkers("sho(w"), sessionId, source);
    }

    @Override
    public final void report(ActivityStateTracker action) {
        Analytics.EventTracker.logImRoomDialogue(action.getAction(), sessionId, source);
    }
}
