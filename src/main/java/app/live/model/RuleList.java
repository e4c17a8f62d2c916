/*
 * Gson page of IconItem entries with a rules string and a has_more flag, which is false when the
 * key is absent.
 */
package app.live.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class RuleList {
    @SerializedName("list")
    private List<IconItem> list;

    @SerializedName("rules")
    private String rules;

    @SerializedName("has_more")
    private boolean hasMore;

    public final List<IconItem> getList() {
        return this.list;
    }

    public final String getRules() {
        return this.rules;
    }

    public final boolean hasMore() {
        return this.hasMore;
    }
}
