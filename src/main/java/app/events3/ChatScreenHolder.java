/*
 * Holds a single ChatScreenType, fixed at construction and never reassigned afterwards.
 */
package app.events3;

import com.alnera.video.vibe.lib_commons.constants.ChatScreenType;

public final class ChatScreenHolder {
    public final ChatScreenType screenType;

    public ChatScreenHolder(ChatScreenType screenType2) {
        this.screenType = screenType2;
    }
}
