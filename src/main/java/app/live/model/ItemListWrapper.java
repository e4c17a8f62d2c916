package app.live.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper; getItems returns null when the JSON has no list.
 */
public final class ItemListWrapper {
    @SerializedName("list")
    private List<BadgeItem> items;

    public final List<BadgeItem> getItems() {
        return this.items;
    }
}
