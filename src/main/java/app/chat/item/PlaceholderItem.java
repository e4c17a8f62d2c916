/*
 * List item with no state that always reports type 35.
 */
package app.chat.item;

import adapter.ListItem;

public final class PlaceholderItem
implements ListItem {

    @Override
    public int getItemType() {
        return 35;
    }
}
