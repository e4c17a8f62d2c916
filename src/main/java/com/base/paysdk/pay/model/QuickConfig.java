/*
 * Quick-pay configuration filled by Gson from the JSON keys on its fields and passed on as a
 * Parcelable. writeToParcel and the Parcel constructor share one order: enable as an int, the two
 * channel strings, then the recommended list.
 */
package com.base.paysdk.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuickConfig implements Parcelable {

    @SerializedName("enable")
    private int enable;
    @SerializedName("quick_pay_channel")
    private String quickPayChannel;
    @SerializedName("quick_pay_channel_detail")
    private String quickPayChannelDetail;
    @SerializedName("recommend_upi_list")
    private List<String> recommendUpiList;

    public QuickConfig(Parcel in) {
        enable = in.readInt();
        quickPayChannel = in.readString();
        quickPayChannelDetail = in.readString();
        // createStringArrayList pairs with writeStringList, so a null list written there comes
        // back as null.
        recommendUpiList = in.createStringArrayList();
    }

    public static final Creator<QuickConfig> CREATOR = new Creator<QuickConfig>() {
        @Override
        public QuickConfig createFromParcel(Parcel in) {
            return new QuickConfig(in);
        }

        @Override
        public QuickConfig[] newArray(int size) {
            return new QuickConfig[size];
        }
    };

    public final String getQuickPayChannel() {
        return quickPayChannel;
    }

    public final String getQuickPayChannelDetail() {
        return quickPayChannelDetail;
    }

    /**
     * Returns the raw int; this class gives no meaning to specific values, so the caller
     * interprets it.
     */
    public final int getEnable() {
        return enable;
    }

    public final List<String> getRecommendUpiList() {
        return recommendUpiList;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(enable);
        dest.writeString(quickPayChannel);
        dest.writeString(quickPayChannelDetail);
        dest.writeStringList(recommendUpiList);
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
