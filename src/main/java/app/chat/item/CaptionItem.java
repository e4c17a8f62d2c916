/*
 * Single-text list item of type 12, whose no-argument constructor delegates with the removeMarkers
 * result for an empty string.
 */
package app.chat.item;

import adapter.ListItem;
import app.text.AppHelper;

public final class CaptionItem implements ListItem {
    public final String text;

    public CaptionItem() {
        this(AppHelper.removeMarkers(""));
    }

    @Override
    public int getItemType() {
        return 12;
    }

    public CaptionItem(String text) {
        this.text = text;
    }
}
