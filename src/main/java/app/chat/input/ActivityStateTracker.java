package app.chat.input;

import java.util.Locale;

/**
 * The user actions on the chat input panel (send, expression, picture) and on the chat screen's
 * report/block choice (ReportBlockListener) that an ActionListener reports; each is logged under
 * its action string, the constant's name in lower case.
 */
public enum ActivityStateTracker {
    CLICK_SEND,
    CLICK_EXPRESSION,
    CLICK_PICTURE,
    CLICK_REPORT,
    CLICK_BLOCK;

    /** The event name the action is logged under. */
    public String getAction() {
        return name().toLowerCase(Locale.ROOT);
    }
}
