/*
 * Single-text list item that reports the fixed type 21 and keeps its text as given.
 */
package app.chat.item;

import adapter.ListItem;

public final class TitleItem implements ListItem {
    public final String text;

    public TitleItem(String str) {
        this.text = str;
    }

    @Override
    public int getItemType() {
        return 21;
    }
}
