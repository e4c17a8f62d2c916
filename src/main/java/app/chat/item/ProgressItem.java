/*
 * List item of type 32 with mutable current and total counters that start at zero.
 */
package app.chat.item;

import adapter.ListItem;

public final class ProgressItem
implements ListItem {
    public int current;
    public int total;

    @Override
    public int getItemType() {
        return 32;
    }
}
