/*
 * Order request model: Gson maps its fields to the snake_case JSON keys, setters fill it, and it
 * travels between components as a Parcelable. Besides the flat fields it holds three extension
 * maps; two are keyed by OptionCodeKey and let one order carry a different payType or pMidGroup
 * per pay option and code. getPayTypeFor and getPMidGroupFor resolve these overrides through an
 * exact-code, shared-code, default-field fallback. writeToParcel and the Parcel constructor share
 * one field order, which ends with the three maps as Serializable values.
 */
package com.base.paysdk.pay.model;

import app.text.AppHelper;
import app.strings.StringFieldAppender;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.format.BooleanAppender;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * 支付 - 订单信息
 */

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class PayOrder implements Parcelable {

    // 商户号
    @SerializedName("mid")
    private String mid;
    // 商户订单号
    @SerializedName("m_order_id")
    private String mOrderId;
    @SerializedName("uid")
    private String uid;
    // 交易金额
    @SerializedName("pay_amount")
    private String payAmount;
    // 金额单位
    @SerializedName("unit")
    private String unit;
    // 手机号
    @SerializedName("phone_number")
    private String phoneNumber;
    // 支付结果回调地址
    @SerializedName("callback_url")
    private String callbackUrl;
    // 支付结果同步返回地址
    @SerializedName("return_url")
    private String returnUrl;
    // 支付方式
    @SerializedName("pay_type")
    private String payType;

    // Still parcelled and printed by toString2 despite the deprecation, so removing it changes the
    // parcel layout.
    @SerializedName("client_type")
    @Deprecated
    private String clientType;
    // channel id
    @SerializedName("channel_id")
    private String channelId;

    // 订单名称
    @SerializedName("order_name")
    private String orderName;

    // checksum，用于校验
    @SerializedName("checksum")
    private String checksum;

    // No setter in this class; besides Gson, it is only set by the Parcel constructor, which reads
    // it as an int where 1 means true.
    private boolean isRealPhone;

    // Starts from the value AppHelper.removeMarkers returns for its literal, so an order has a
    // market before setCountry is called.
    @SerializedName("country")
    private String country = AppHelper.removeMarkers("in"); // 市场

    @SerializedName("product_id")
    private String productId; // 商品 id
    @SerializedName("sku_type")
    private String skuType; // 商品 sku 信息
    @SerializedName("user_name")
    private String userName; // 用户名称(支付人名称)
    @SerializedName("email")
    private String email; // 订单 email

    @SerializedName("p_mid_group")
    private String pMidGroup;

    @SerializedName("pay_channel")
    private String payChannel;


    // 扩展字段
    private HashMap<String, Object> mExtMap = new HashMap<>();

    // 按支付选项和 code 区分的 payType / pMidGroup
    private HashMap<OptionCodeKey, String> mExtPayType = new HashMap<>();
    // Holds pMidGroup overrides with the same key scheme as mExtPayType; getPMidGroupFor reads it
    // before falling back to the pMidGroup field.
    private HashMap<OptionCodeKey, String> mExtPMidGroup = new HashMap<>();


    // Leaves every field null except country and the three empty extension maps.
    public PayOrder() {
    }

    // region EXT_MAP
    // 用于扩展

    public final void putExtValue(String key, String value) {
        // The maps are reassigned from readSerializable in the Parcel constructor, so each
        // accessor tolerates a null map by skipping the put or returning null.
        if (mExtMap != null) {
            mExtMap.put(key, value);
        }
    }

    // Returns null both for an absent key and for a null map, so callers cannot tell the two
    // apart; putExtValue only stores Strings, but the value type is Object.
    public final Object getExt(String key) {
        if (mExtMap != null) {
            return mExtMap.get(key);
        }

        return null;
    }

    // A second put with an equal OptionCodeKey replaces the earlier group, since the key's equals
    // and hashCode cover both option and code.
    public final void putExtPMidGroup(OptionCodeKey optionCodeKey, String pMidGroup) {
        if (mExtPMidGroup != null) {
            mExtPMidGroup.put(optionCodeKey, pMidGroup);
        }
    }

    public final String getExtPMidGroup(OptionCodeKey optionCodeKey) {
        if (mExtPMidGroup != null) {
            return mExtPMidGroup.get(optionCodeKey);
        }

        return null;
    }

    public final void putExtPayType(OptionCodeKey optionCodeKey, String payType) {
        if (mExtPayType != null) {
            mExtPayType.put(optionCodeKey, payType);
        }
    }

    // Exact lookup only; getPayTypeFor adds the fallback chain.
    public final String getExtPayType(OptionCodeKey optionCodeKey) {
        if (mExtPayType != null) {
            return mExtPayType.get(optionCodeKey);
        }

        return null;
    }


    // endregion


    public PayOrder(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them; adding, removing or
        // reordering a field in one method without the other shifts every later read.
        mid = in.readString();
        mOrderId = in.readString();
        uid = in.readString();
        payAmount = in.readString();
        unit = in.readString();
        phoneNumber = in.readString();
        callbackUrl = in.readString();
        returnUrl = in.readString();
        payType = in.readString();
        clientType = in.readString();
        channelId = in.readString();
        orderName = in.readString();
        checksum = in.readString();
        // Booleans are parcelled as an int, 1 for true and anything else for false.
        isRealPhone = in.readInt() == 1;

        country = in.readString();
        productId = in.readString();
        skuType = in.readString();
        userName = in.readString();
        email = in.readString();
        pMidGroup = in.readString();
        payChannel = in.readString();

        // Unchecked casts: the Parcel yields plain Serializable objects, and the maps are written
        // as the HashMaps this class builds, so the casts hold for parcels written by
        // writeToParcel.
        mExtMap = (HashMap<String, Object>) in.readSerializable();
        mExtPayType = (HashMap<OptionCodeKey, String>) in.readSerializable();
        mExtPMidGroup = (HashMap<OptionCodeKey, String>) in.readSerializable();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mid);
        dest.writeString(mOrderId);
        dest.writeString(uid);
        dest.writeString(payAmount);
        dest.writeString(unit);
        dest.writeString(phoneNumber);
        dest.writeString(callbackUrl);
        dest.writeString(returnUrl);
        dest.writeString(payType);
        dest.writeString(clientType);
        dest.writeString(channelId);
        dest.writeString(orderName);
        dest.writeString(checksum);
        dest.writeInt(isRealPhone ? 1 : 0);

        dest.writeString(country);
        dest.writeString(productId);
        dest.writeString(skuType);
        dest.writeString(userName);
        dest.writeString(email);
        dest.writeString(pMidGroup);
        dest.writeString(payChannel);

        // writeSerializable needs every key and value to be serializable; OptionCodeKey implements
        // Serializable, and putExtValue only stores Strings.
        dest.writeSerializable(mExtMap);
        dest.writeSerializable(mExtPayType);
        dest.writeSerializable(mExtPMidGroup);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<PayOrder> CREATOR = new Creator<PayOrder>() {
        @Override
        public PayOrder createFromParcel(Parcel in) {
            return new PayOrder(in);
        }

        @Override
        public PayOrder[] newArray(int size) {
            return new PayOrder[size];
        }
    };

    // region Getter & Setter
    public final String getUid() {
        return uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getPayAmount() {
        return payAmount;
    }

    public final void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public final String getUnit() {
        return unit;
    }

    public final void setUnit(String unit) {
        this.unit = unit;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final String getCallbackUrl() {
        return callbackUrl;
    }

    public final void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public final String getPayType() {
        return payType;
    }

    public final void setPayType(String payType) {
        this.payType = payType;
    }

    public final String getClientType() {
        return clientType;
    }

    @Deprecated
    public final void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public final String getChannelId() {
        return channelId;
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public final String getChecksum() {
        return checksum;
    }

    public final void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public final String getOrderName() {
        return orderName;
    }

    public final void setOrderName(String orderName) {
        this.orderName = orderName;
    }


    public final boolean isRealPhone() {
        return isRealPhone;
    }


    public final String getMid() {
        return mid;
    }

    public final void setMid(String mid) {
        this.mid = mid;
    }

    public final String getOrderId() {
        return this.mOrderId;
    }

    public final void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    public final String getReturnUrl() {
        return returnUrl;
    }

    public final void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public final String getCountry() {
        return country;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final String getProductId() {
        return productId;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }

    public final String getSkuType() {
        return skuType;
    }

    public final void setSkuType(String skuType) {
        this.skuType = skuType;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getEmail() {
        return email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    // No plain getter exists; getPMidGroupFor returns this value as the last fallback.
    public final void setPMidGroup(String pMidGroup) {
        this.pMidGroup = pMidGroup;
    }

    public final String getPayChannel() {
        return payChannel;
    }

    // endregion

    public final String getPMidGroupFor(PayType option, String code) {
        // A null or empty code is treated as the shared code AppHelper.removeMarkers("all"), so a
        // missing code goes straight to the shared-code lookup.
        String finalCode = TextUtils.isEmpty(code) ? AppHelper.removeMarkers("all") : code;

        String pmidGroup;
        {
            // 指定 code
            pmidGroup = this.getExtPMidGroup(new OptionCodeKey(option, finalCode));
        }

        // 回退到 "all"
        if (TextUtils.isEmpty(pmidGroup) && !AppHelper.removeMarkers("all").equals(finalCode)) {
            // Skipped when finalCode already is the shared code, since that key was just tried.
            // Example: with code "upi" and no entry for (option, "upi"), this reads (option,
            // shared code); if that is empty too, the pMidGroup field is returned.
            pmidGroup = this.getExtPMidGroup(new OptionCodeKey(option, AppHelper.removeMarkers("all")));
        }

        // TextUtils.isEmpty treats null and "" alike, so an override stored as an empty string
        // counts as absent and falls through here.
        if (TextUtils.isEmpty(pmidGroup)) {
            pmidGroup = this.pMidGroup;
        }

        return pmidGroup;
    }

    // Resolves payType the same way as getPMidGroupFor: the exact (option, code) entry, then the
    // shared-code entry for the option, then the payType field, which may itself be null.
    public final String getPayTypeFor(PayType option, String code) {
        String finalCode = TextUtils.isEmpty(code) ? AppHelper.removeMarkers("all") : code;

        String payType;
        {
            payType = this.getExtPayType(new OptionCodeKey(option, finalCode));
        }

        // 回退到 "all"
        if (TextUtils.isEmpty(payType) && !AppHelper.removeMarkers("all").equals(finalCode)) {
            payType = this.getExtPayType(new OptionCodeKey(option, AppHelper.removeMarkers("all")));
        }

        if (TextUtils.isEmpty(payType)) {
            payType = this.payType;
        }

        return payType;
    }

    // Builds a one-line dump of the order; each append call takes a field value together with the
    // label text placed before the next field, isRealPhone goes through BooleanAppender, and
    // payChannel is appended last with no label after it. The extension maps are not included.
    public final String toString2() {
        final StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.removeMarkers("mid( :"));
        StringFieldAppender.append(builder, mid, ", m(Ord)erI*d :");
        StringFieldAppender.append(builder, mOrderId, ", u(id ):");
        StringFieldAppender.append(builder, uid, ", p(ayA)mou*nt +:");
        StringFieldAppender.append(builder, payAmount, ", u(nit) :");
        StringFieldAppender.append(builder, unit, ", p(hon)eNu*mbe+r :");
        StringFieldAppender.append(builder, phoneNumber, ", c(all)bac*kUr+l :");
        StringFieldAppender.append(builder, callbackUrl, ", r(etu)rnU*rl +:");
        StringFieldAppender.append(builder, returnUrl, ", p(ayT)ype* :");
        StringFieldAppender.append(builder, payType, ", c(oun)try* :");
        StringFieldAppender.append(builder, country, ", p(rod)uct*Id +:");
        StringFieldAppender.append(builder, productId, ", s(kuT)ype* :");
        StringFieldAppender.append(builder, skuType, ", c(han)nel*Id +:");
        StringFieldAppender.append(builder, channelId, ", o(rde)rNa*me +:");
        StringFieldAppender.append(builder, orderName, ", c(lie)ntT*ype+ :");
        StringFieldAppender.append(builder, clientType, ", c(hec)ksu*m :");
        StringFieldAppender.append(builder, checksum, ", i(sRe)alP*hon+e :");
        BooleanAppender.append(builder, isRealPhone, ", u(ser)Nam*e :");
        StringFieldAppender.append(builder, userName, ", e(mai)l :");
        StringFieldAppender.append(builder, email, ", p(Mid)Gro*up +:");
        StringFieldAppender.append(builder, pMidGroup, ", p(ayC)han*nel+ :");
        return builder.append(payChannel).toString();
    }
}
