/*
 * Holds one coupon's fields as an immutable Parcelable value, plus one mutable timestamp,
 * localValidTs, set after construction. writeToParcel writes the eleven constructor values in
 * constructor order, and CouponInfoCreator reads them back in that same order to rebuild the
 * object, so the two lists must change together. localValidTs is not parceled, so an object
 * rebuilt from a parcel starts with it at 0.
 */
package com.alnera.video.vibe.repository.repo.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import app.text.AppHelper;

import okio.ByteString;

/**
 * CouponInfo object
 * 代金券实体
 * <p>
 * couponId 代金id
 * couponName 代金券名称
 * couponDescription 代金券描述
 * validSeconds 有效期（秒）
 * countryCode
 * amount 代金券金额
 * currency 币种
 * currencySymbol 代币符号
 */
public final class CouponInfo implements Parcelable {
    /**
     * Android uses this creator to rebuild instances from a parcel written by writeToParcel.
     */
    public static final Creator<CouponInfo> CREATOR = new CouponInfoCreator();
    private final String couponId;
    private final String couponName;
    private final String couponDescription;
    private final int validSeconds;
    private final String countryCode;
    private final String amount;
    private final String currency;
    private final String currencySymbol;
    /**
     * Crosses the parcel as a Serializable object, not as raw bytes.
     */
    private final ByteString unknownFields;
    private final long createTime;
    private final long expireTime;
    /**
     * The only non-final field; it defaults to 0 and is left out of the parcel.
     */
    private long localValidTs;

    public CouponInfo(String couponId, String couponName, String couponDescription, int validSeconds, String countryCode, String amount, String currency, String currencySymbol, ByteString unknownFields, long createTime, long expireTime) {
        this.couponId = couponId;
        this.couponName = couponName;
        this.couponDescription = couponDescription;
        this.validSeconds = validSeconds;
        this.countryCode = countryCode;
        this.amount = amount;
        this.currency = currency;
        this.currencySymbol = currencySymbol;
        this.unknownFields = unknownFields;
        this.createTime = createTime;
        this.expireTime = expireTime;
    }

    /**
     * Fills every string field with an AppHelper.removeMarkers result, the unknown fields with
     * ByteString.EMPTY and all numbers with zero.
     */
    public CouponInfo() {
        this(AppHelper.removeMarkers(""), AppHelper.removeMarkers(""), AppHelper.removeMarkers(""), 0, AppHelper.removeMarkers(""), AppHelper.removeMarkers(""), AppHelper.removeMarkers(""), AppHelper.removeMarkers(""), ByteString.EMPTY, 0L, 0L);
    }

    public final int getValidSeconds() {
        return validSeconds;
    }

    public final String getCouponId() {
        return couponId;
    }

    public final String getCouponName() {
        return couponName;
    }

    public final String getAmount() {
        return amount;
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final String getCurrencySymbol() {
        return currencySymbol;
    }

    public final long getExpireTime() {
        return expireTime;
    }

    public final long getLocalValidTs() {
        return localValidTs;
    }

    public final void setLocalValidTs(long localValidTs) {
        this.localValidTs = localValidTs;
    }

    /**
     * Puts the symbol first with no separator; symbol "$" and amount "5" give "$5".
     */
    public final String getDisplayAmount() {
        return currencySymbol + amount;
    }

    @Override
    public final int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Each write here must match, one for one, the read at the same position in
        // createFromParcel.
        dest.writeString(couponId);
        dest.writeString(couponName);
        dest.writeString(couponDescription);
        dest.writeInt(validSeconds);
        dest.writeString(countryCode);
        dest.writeString(amount);
        dest.writeString(currency);
        dest.writeString(currencySymbol);
        dest.writeSerializable(unknownFields);
        dest.writeLong(createTime);
        dest.writeLong(expireTime);
    }

    public static final class CouponInfoCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so each read takes the next value in
            // writeToParcel's order; the cast expects the ByteString stored by writeSerializable.
            return new CouponInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), (ByteString) parcel.readSerializable(), parcel.readLong(), parcel.readLong());
        }
        @Override
        public final Object[] newArray(int i) {
            // Returns an array of the requested size with every slot null, for the Parcelable
            // framework to fill.
            return new CouponInfo[i];
        }
    }
}
