/*
 * Wraps one ChatScreenType in a final field set once by the constructor.
 */
package app.events3;

import com.alnera.video.vibe.lib_commons.constants.ChatScreenType;

public final class ChatScreenEvent {
    public final ChatScreenType screenType;

    public ChatScreenEvent(ChatScreenType screenType2) {
        this.screenType = screenType2;
    }
}
