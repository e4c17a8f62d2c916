/*
 * List item holding a single text string under the fixed type 23.
 */
package app.chat.item;

import adapter.ListItem;

public final class SectionItem implements ListItem {
    public final String text;

    public SectionItem(String str) {
        this.text = str;
    }

    @Override
    public int getItemType() {
        return 23;
    }
}
