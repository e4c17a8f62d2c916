/*
 * Holds a list of strings and a label, filled through Builder. build hands over the builder's own
 * list, not a copy, so later edits to the builder's list show in the bundle.
 */
package app.logs;

import app.text.AppHelper;

import java.util.ArrayList;

public final class TagBundle {
    public ArrayList<String> items;
    public String label;

    public static final class Builder {
        public ArrayList<String> items = new ArrayList<>();

        public String label = AppHelper.removeMarkers("");

        public final TagBundle build() {
            TagBundle appTag = new TagBundle();

            appTag.items = new ArrayList<>();
            AppHelper.removeMarkers("");
            appTag.items = this.items;
            appTag.label = this.label;

            return appTag;
        }
    }
}
