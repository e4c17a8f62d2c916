/*
 * Base model carrying the Gson-mapped name that Card, PayChannelInfo and PayChannelItem inherit;
 * the two TYPE constants tag an item as header or value.
 */
package com.base.paysdk.pay.model;

import com.google.gson.annotations.SerializedName;

/**
 * 用于表示一个大的 Header 或是 其中一个数值的对象
 */
public class BaseItem {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_VALUE = 2;

    @SerializedName("name")
    protected String name;

    public BaseItem() {
    }

    public BaseItem(String name) {
        this.name = name;
    }
}
