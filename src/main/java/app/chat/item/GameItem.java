/*
 * Wraps a GameInfo from the commons model as a list item of type 16, stored unchanged.
 */
package app.chat.item;

import com.alnera.video.vibe.lib_commons.model.live.GameInfo;

import adapter.ListItem;

public final class GameItem implements ListItem {
    public final GameInfo payload;

    public GameItem(GameInfo gameInfo) {
        this.payload = gameInfo;
    }

    @Override
    public int getItemType() {
        return 16;
    }
}
