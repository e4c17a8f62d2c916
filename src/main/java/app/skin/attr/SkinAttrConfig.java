/*
 * Holds the attribute names the skin inflater records from layouts, and the list of binders it
 * re-applies on skin changes.
 */
package app.skin.attr;

import app.text.AppHelper;

import java.util.ArrayList;

public final class SkinAttrConfig {
    public final ArrayList attributeNames;
    public final ArrayList observers;

    public SkinAttrConfig() {
        this.observers = new ArrayList();
        this.attributeNames = AppHelper.toMutableArrayList(new String[]{AppHelper.removeMarkers("tex(t"), AppHelper.removeMarkers("hin(t")});
    }
}
