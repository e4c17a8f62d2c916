/*
 * Field-less list item that always reports the fixed type 33.
 */
package app.chat.item;

import adapter.ListItem;

public final class EmptyStateItem
implements ListItem {

    @Override
    public int getItemType() {
        return 33;
    }
}
