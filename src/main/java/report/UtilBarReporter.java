package report;

import app.chatroom3.RoomSwitches;

/**
 * Marks the sticker tool as seen when its bar is opened (LiveUtilPanel, event 81922): the tool's
 * item shows its new badge while RoomSwitches.openSticker is not yet set, as each tool switch is
 * set when its tool is opened.
 */
public final class UtilBarReporter {

    public static final UtilBarReporter INSTANCE = new UtilBarReporter();

    private UtilBarReporter() {
    }

    public final void report() {
        RoomSwitches.openSticker.markSeen();
    }
}
