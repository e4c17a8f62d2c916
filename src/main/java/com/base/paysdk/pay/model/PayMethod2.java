/*
 * Payment method entry, filled either by Gson from the JSON keys on its fields or by
 * PayMethodBuilder, and ordered by priority through compareTo so that sorted lists put lower
 * priority values first. displayType has no SerializedName and starts at 2, from the no-arg
 * constructor or from the builder default.
 */
package com.base.paysdk.pay.model;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

public class PayMethod2 implements Comparable { // 支付方法信息

    @SerializedName("type")
    public int type;

    @SerializedName("name")
    public String name;

    @SerializedName("icon")
    public String icon;

    public int displayType;

    @SerializedName("code")
    public String code;

    /**
     * Transient, so Gson skips it; only the builder or direct assignment sets the loaded icon.
     */
    public transient Drawable iconDrawable;

    @SerializedName("priority")
    public int priority;


    @SerializedName("enable")
    public int enable;

    @SerializedName("sdk_pay_type")
    public String sdkPayType;

    @SerializedName("p_mid_group")
    public String pMidGroup;

    public PayMethod2() {
        displayType = 2;
    }

    // Leaves displayType unset; the builder fills every field
    public PayMethod2(int ignored) {
    }

    /**
     * Returns the raw priority difference: priorities 3 and 5 give -2, so this one sorts first; a
     * non-PayMethod2 argument throws ClassCastException.
     */
    @Override
    public final int compareTo(Object o) {
        PayMethod2 that = (PayMethod2) o;
        return this.priority - that.priority;
    }

    public static final class PayMethodBuilder {
        public final int type;
        public final String name;
        public String icon;
        public int displayType = 2;
        public String code;
        public transient Drawable iconDrawable;
        public int priority;
        public int enable;
        public String sdkPayType;
        public String pMidGroup;

        public PayMethodBuilder(final int type, final String name) {
            this.type = type;
            this.name = name;
        }

        /**
         * Copies all ten builder fields onto an instance made with the int constructor, so
         * displayType comes only from the builder.
         */
        public final PayMethod2 build() {
            PayMethod2 ret = new PayMethod2(0);
            ret.type = this.type;
            ret.name = this.name;
            ret.icon = this.icon;
            ret.displayType = this.displayType;
            ret.code = this.code;
            ret.iconDrawable = this.iconDrawable;
            ret.priority = this.priority;
            ret.enable = this.enable;
            ret.sdkPayType = this.sdkPayType;
            ret.pMidGroup = this.pMidGroup;
            return ret;
        }
    }

}
