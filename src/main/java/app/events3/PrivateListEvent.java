/*
 * Holds the theme list reference given to the constructor; LiveEventHub publishes it through its
 * private-list state flow.
 */
package app.events3;

import com.alnera.video.vibe.data.model.privat.PrivateRoomThemeInfo;

import java.util.List;

public final class PrivateListEvent {
    public final List<PrivateRoomThemeInfo> themes;

    public PrivateListEvent(List<PrivateRoomThemeInfo> themes2) {
        this.themes = themes2;
    }
}
