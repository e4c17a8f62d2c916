/*
 * List item without any data that always reports type 10.
 */
package app.chat.item;

import adapter.ListItem;

public final class LoadingItem
implements ListItem {

    @Override
    public int getItemType() {
        return 10;
    }
}
