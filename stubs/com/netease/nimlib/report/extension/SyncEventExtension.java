// Stand-in for the NetEase IM SDK's sync event step com.netease.nimlib.report.extension.SyncEventExtension
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its caller
// SyncEventManager2.addTrackItem: one step per sync packet category (getCategoryCode compared with
// EventCategory.getCode), with the network context attached, a "[SID x , CID y]" description and the
// answered packets as SyncEventItems; SyncEventModel parcels it through CREATOR.
package com.netease.nimlib.report.extension;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.apm.model.BaseEventExtension;
import com.netease.nimlib.report.model.EventCategory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** The answered packets of one sync category, with the network context of the step. */
public class SyncEventExtension extends BaseEventExtension {

    /** -1 until a category is set. */
    private int categoryCode = -1;
    private String description;
    private List<SyncEventItem> items;

    public SyncEventExtension() {
        super();
    }

    public int getCategoryCode() {
        return categoryCode;
    }

    public void setCategory(EventCategory category) {
        this.categoryCode = category.getCode();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The items added so far; null before the first. */
    public List<SyncEventItem> getItems() {
        return items;
    }

    public void addItem(SyncEventItem item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
    }

    /** The common fields, then the category, description and items; nulls are left out. */
    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = super.toMap();
        map.put("category", categoryCode);
        if (description != null) {
            map.put("description", description);
        }
        if (items != null) {
            JSONArray array = new JSONArray();
            for (SyncEventItem item : items) {
                array.put(new JSONObject(item.toMap()));
            }
            map.put("items", array);
        }
        return map;
    }

    @Override
    public String toString() {
        return "SyncEventExtension" + toMap();
    }

    @Override
    public boolean isSame(BaseEventExtension other) {
        if (!(other instanceof SyncEventExtension) || !super.isSame(other)) {
            return false;
        }
        return sameFields((SyncEventExtension) other);
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && sameFields((SyncEventExtension) obj);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), categoryCode, description, items == null ? 0 : items.size());
    }

    private boolean sameFields(SyncEventExtension other) {
        return categoryCode == other.categoryCode
                && Objects.equals(description, other.description)
                && Objects.equals(items, other.items);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(categoryCode);
        dest.writeString(description);
        dest.writeTypedList(items);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        categoryCode = in.readInt();
        description = in.readString();
        items = in.createTypedArrayList(SyncEventItem.CREATOR);
    }

    public static final Parcelable.Creator<SyncEventExtension> CREATOR = new Parcelable.Creator<SyncEventExtension>() {
        @Override
        public SyncEventExtension createFromParcel(Parcel source) {
            SyncEventExtension extension = new SyncEventExtension();
            extension.readFromParcel(source);
            return extension;
        }

        @Override
        public SyncEventExtension[] newArray(int size) {
            return new SyncEventExtension[size];
        }
    };
}
