/*
 * Gson-mapped page of results: the list, has_more, total and rules JSON keys fill the fields,
 * which the constructor defaults to null, false, 0 and null.
 */
package app.paging3;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PagedResult<T> {
    @SerializedName(value="list")
    private List<? extends T> list;
    @SerializedName(value="has_more")
    private boolean hasMore;
    @SerializedName(value="total")
    private int total;
    @SerializedName(value="rules")
    private String rules;

    public PagedResult() {
        super();
        this.list = null;
        this.hasMore = false;
        this.total = 0;
        this.rules = null;
    }

    public final String getRules() {
        return this.rules;
    }

    /**
     * An unchecked cast widens List<? extends T> to List<T>; the result is null when the key was
     * absent.
     */
    public final List<T> getList() {
        return (List<T>) this.list;
    }
}
