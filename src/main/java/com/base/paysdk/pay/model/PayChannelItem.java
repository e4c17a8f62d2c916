/*
 * Gson model of a payment channel gateway entry: code and icon are final and set by Gson or the
 * copy constructor, and any enable value other than 1, such as 0 or 2, reads as disabled.
 */
package com.base.paysdk.pay.model;

import com.google.gson.annotations.SerializedName;

/**
 * 支付方式网关
 */
public class PayChannelItem extends BaseItem implements Cloneable {

    @SerializedName("code")
    private final String code;
    @SerializedName("icon")
    private final String icon;
    @SerializedName("enable")
    private int enable;

    public PayChannelItem(PayChannelItem item) {
        super(item.name);
        this.code = item.code;
        this.icon = item.icon;
        this.enable = item.enable;
    }

    public final boolean isEnabled() {
        return this.enable == 1;
    }

    public final String getCode() {
        return this.code;
    }
}
