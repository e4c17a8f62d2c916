/*
 * Card model filled by Gson from the JSON keys on its fields and passed between Android components
 * as a Parcelable. writeToParcel writes the five card strings in a fixed order, and the Parcel
 * constructor reads them back in that same order.
 */
package com.base.paysdk.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 卡列表信息
 */
public class Card extends BaseItem implements Parcelable {
    @SerializedName("bankName")
    private String mBankName;
    @SerializedName("cardId")
    private String mCardId;
    @SerializedName("cardScheme")
    private String mCardScheme;
    @SerializedName("cardType")
    private String mCardType;
    @SerializedName("maskedCard")
    private String mMaskedCard;

    /**
     * Not written to the parcel, so a card rebuilt by CREATOR has this false; the inherited name
     * is not parcelled either and comes back null.
     */
    private boolean isAddCard = false;

    @Override
    public final int describeContents() {
        return 0;
    }

    public Card() {
    }

    public Card(Parcel in) {
        mBankName = in.readString();
        mCardId = in.readString();
        mCardScheme = in.readString();
        mCardType = in.readString();
        mMaskedCard = in.readString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mBankName);
        dest.writeString(mCardId);
        dest.writeString(mCardScheme);
        dest.writeString(mCardType);
        dest.writeString(mMaskedCard);
    }

    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

}
