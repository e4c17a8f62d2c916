/*
 * Gson model pairing a type, a level and a usable flag with a list of EmojiInfo entries. Absent
 * keys leave Java defaults of 0, false and null, so getItems can return null.
 */
package app.live.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class BadgeItem {
    @SerializedName("etype")
    private int etype;
    @SerializedName("list")
    private List<EmojiInfo> items;
    @SerializedName("level")
    private int level;
    @SerializedName("can_use")
    private boolean canUse;

    public final int getEtype() {
        return this.etype;
    }

    public final List<EmojiInfo> getItems() {
        return this.items;
    }

    public final boolean isCanUse() {
        return this.canUse;
    }

    public final int getLevel() {
        return this.level;
    }
}
