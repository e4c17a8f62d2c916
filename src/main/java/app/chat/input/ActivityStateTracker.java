package app.chat.input;

import java.util.Locale;

/**
 * The user actions on the chat input panel that an ActionListener reports; each is logged under its
 * action string, the constant's name in lower case.
 */
public enum ActivityStateTracker {
    CLICK_SEND,
    CLICK_EXPRESSION,
    CLICK_PICTURE;

    /** The event name the action is logged under. */
    public String getAction() {
        return name().toLowerCase(Locale.ROOT);
    }
}
