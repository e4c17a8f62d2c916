// Stand-in for the maker's private payment SDK (com.renvero.yapsdk): NativeListData, an entry of the native payment list
// (an item with a view type, priority and code). Written from the callers in this tree. Lists of
// it sort by priority, lowest first.
package com.renvero.yapsdk.yap.model;

import android.graphics.drawable.Drawable;

public class NativeListData extends HeaderListData implements Comparable<NativeListData> {
    public int viewType;
    public int priority;
    public String code;
    public String iconUri;
    public int enable;
    public String sdkTranType;
    public String pMidGroup;
    public String data;
    public transient Drawable iconDrawable;

    public NativeListData() {
    }

    public boolean isEnable() {
        return enable == 1;
    }

    public static NativeListData copy(NativeListData other) {
        NativeListData copy = new NativeListData();
        copy.name = other.name;
        copy.viewType = other.viewType;
        copy.priority = other.priority;
        copy.code = other.code;
        copy.iconUri = other.iconUri;
        copy.enable = other.enable;
        copy.sdkTranType = other.sdkTranType;
        copy.pMidGroup = other.pMidGroup;
        copy.data = other.data;
        copy.iconDrawable = other.iconDrawable;
        return copy;
    }

    @Override
    public int compareTo(NativeListData other) {
        return Integer.compare(priority, other.priority);
    }

    public static final class Builder {
        private final NativeListData item = new NativeListData();

        public Builder(int viewType, String name) {
            item.viewType = viewType;
            item.data = name;
        }

        public Builder code(String code) {
            item.code = code;
            return this;
        }

        public Builder enable(int enable) {
            item.enable = enable;
            return this;
        }

        public Builder icon(String iconUri) {
            item.iconUri = iconUri;
            return this;
        }

        /** The row's place in the list (HistoryLoadCallback gives its header row the entry's priority). */
        public Builder priority(int priority) {
            item.priority = priority;
            return this;
        }

        public NativeListData build() {
            return item;
        }
    }
}
