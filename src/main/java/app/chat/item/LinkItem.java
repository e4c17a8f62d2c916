/*
 * List item of type 47 holding a url string and a label string, both stored as given.
 */
package app.chat.item;

import adapter.ListItem;

public final class LinkItem implements ListItem {
    public final String url;
    public final String label;

    public LinkItem(String url, String label) {
        super();
        this.url = url;
        this.label = label;
    }

    @Override
    public int getItemType() {
        return 47;
    }
}
