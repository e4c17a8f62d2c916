/*
 * List row model for one gift entry, filled by Gson from snake_case keys and read or changed
 * through getters and setters. Its row type for the list adapter is btnType, which both
 * constructors set to 0, and a flag bit can replace the given name at construction.
 */
package app.live.model;

import adapter.ListItem;
import com.google.gson.annotations.SerializedName;
import app.text.StringDecoder;

public final class GiftItem implements ListItem {
    @SerializedName("res_id")
    private int resId;
    @SerializedName("name")
    private String name;
    @SerializedName("show_red_dot")
    public boolean showRedDot;
    @SerializedName("is_new")
    private boolean isNew;
    @SerializedName("btn_type")
    private final int btnType;

    /**
     * Passes flags 3, so bit 0 is set and the name comes from the decoder, not from the null
     * argument.
     */
    public GiftItem() {
        this(null, 3);
    }

    public GiftItem(String name, int flags) {
        String resolvedName = name;
        if ((flags & 1) != 0) {
            resolvedName = StringDecoder.removeMarkers("");
        }
        this.name = resolvedName;
        this.btnType = 0;
    }

    public final boolean isNew() {
        return isNew;
    }

    public final int getResId() {
        return resId;
    }

    @Override
    public final int getItemType() {
        return btnType;
    }

    public final String getName() {
        return name;
    }

    public final boolean isShowRedDot() {
        return showRedDot;
    }

    public final void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public final void setResId(int resId) {
        this.resId = resId;
    }

    public final void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }
}
