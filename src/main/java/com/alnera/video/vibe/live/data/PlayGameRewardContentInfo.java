/*
 * Describes a single reward item, with its id, type, name, days of effect, image URL and amount as
 * mapped from JSON, and copies these six values through a Parcel. The no-argument constructor sets
 * both numbers to 0 and fills the strings through AppHelper.decode. Effective day and amount are
 * the only fields with setters, so only those can change after creation.
 */
package com.alnera.video.vibe.live.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.text.AppHelper;

public final class PlayGameRewardContentInfo implements Parcelable {
    @SerializedName("id")
    private final String itemId;
    @SerializedName("type")
    private final String itemType;
    @SerializedName("name")
    private final String itemName;
    @SerializedName("effective_day")
    private int effectiveDay;
    @SerializedName("img")
    private final String itemDisplayUrl;
    @SerializedName("amount")
    private int itemAmount;

    public static final Creator<PlayGameRewardContentInfo> CREATOR = new PlayGameRewardContentInfoCreator();

    public PlayGameRewardContentInfo() {
        this(0, 0, AppHelper.decode(""), AppHelper.decode(""), AppHelper.decode(""), AppHelper.decode(""));
    }

    /**
     * The two ints come first in this parameter list, while the parcel writes them between the
     * strings, so callers and the creator must pass values by position in this order.
     */
    public PlayGameRewardContentInfo(int effectiveDay, int itemAmount, String itemId, String itemType, String itemName, String itemDisplayUrl) {
        this.itemId = itemId;
        this.itemType = itemType;
        this.itemName = itemName;
        this.effectiveDay = effectiveDay;
        this.itemDisplayUrl = itemDisplayUrl;
        this.itemAmount = itemAmount;
    }

    public final int getItemAmount() {
        return this.itemAmount;
    }

    public final String getItemDisplayUrl() {
        return this.itemDisplayUrl;
    }

    public final int getEffectiveDay() {
        return this.effectiveDay;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final String getItemType() {
        return this.itemType;
    }

    public final void setEffectiveDay(int effectiveDay) {
        this.effectiveDay = effectiveDay;
    }

    public final void setItemAmount(int itemAmount) {
        this.itemAmount = itemAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, type, name, effective day, image URL and amount, in that order; the creator has
     * to read them back in exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemId);
        dest.writeString(this.itemType);
        dest.writeString(this.itemName);
        dest.writeInt(this.effectiveDay);
        dest.writeString(this.itemDisplayUrl);
        dest.writeInt(this.itemAmount);
    }

    public static final class PlayGameRewardContentInfoCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel source) {
            // Reading into named locals first keeps the parcel order separate from the
            // constructor's argument order. Passing the read calls straight into the constructor
            // would read the values in the wrong order.
            String itemId = source.readString();
            String itemType = source.readString();
            String itemName = source.readString();
            int effectiveDay = source.readInt();
            String itemDisplayUrl = source.readString();
            int itemAmount = source.readInt();
            return new PlayGameRewardContentInfo(effectiveDay, itemAmount, itemId, itemType, itemName, itemDisplayUrl);
        }

        @Override
        public Object[] newArray(int size) {
            return new PlayGameRewardContentInfo[size];
        }
    }
}
