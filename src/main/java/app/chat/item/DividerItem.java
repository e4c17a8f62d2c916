/*
 * Stateless list item with no fields that reports type 24.
 */
package app.chat.item;

import adapter.ListItem;

public final class DividerItem
implements ListItem {

    @Override
    public int getItemType() {
        return 24;
    }
}
