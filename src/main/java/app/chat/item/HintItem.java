/*
 * Same shape as CaptionItem but with type 26: one text field, which the no-argument constructor
 * fills from removeMarkers.
 */
package app.chat.item;

import adapter.ListItem;
import app.text.AppHelper;

public final class HintItem implements ListItem {
    public final String text;

    public HintItem(String text) {
        this.text = text;
    }

    @Override
    public int getItemType() {
        return 26;
    }

    public HintItem() {
        this(AppHelper.removeMarkers(""));
    }
}
