/*
 * Text list item reporting type 101, the largest type among these item classes.
 */
package app.chat.item;

import adapter.ListItem;

public final class TipItem implements ListItem {
    public final String text;

    public TipItem(String text) {
        this.text = text;
    }

    @Override
    public int getItemType() {
        return 101;
    }
}
