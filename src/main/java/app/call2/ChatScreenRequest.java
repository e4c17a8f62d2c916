/*
 * Immutable bundle of a string id, a ChatScreenType and an extra string, each stored unchanged by
 * the constructor.
 */
package app.call2;

import com.alnera.video.vibe.lib_commons.constants.ChatScreenType;

public final class ChatScreenRequest
{
    public final String id;
    public final ChatScreenType screenType;
    public final String extra;
    
    public ChatScreenRequest(final String id, final ChatScreenType screenType, final String extra) {
        this.id = id;
        this.screenType = screenType;
        this.extra = extra;
    }
}
