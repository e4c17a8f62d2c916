// Stand-in for the maker's private payment SDK (com.renvero.yapsdk): TranOdr, a payment order. Written from the callers in
// this tree. Per-option transaction types and merchant groups are kept under TranOptionInfo keys;
// getTranType/getPMidGroup look up the option's entry for the item code, then its "all" entry, then
// the order's own value. Parcelable: the pages it is started with read it with getParcelableExtra.
package com.renvero.yapsdk.yap.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;

public class TranOdr implements Parcelable {

    /** Transaction types (channel names) that orders and channels use. */
    public interface TRAN_TYPE {
        String GPLAY = "gplay";
        String IPU = "ipu";
        String MTP = "mtp";
        String FC = "fc";
        String WEBTRAN = "webtran";
    }

    private static final String ALL_CODES = "all";

    private String uid;
    private String mid;
    private String mOdrId;
    private String tranAmt;
    private String unit;
    private String phoneNumber;
    private boolean realPhone;
    private String callbackUrl;
    private String tranType;
    private String tranChannel;
    private String pMidGroup;
    private String channelId;
    private String checksum;
    private String odrName;
    private String returnUrl;
    private String country;
    private String userName;
    private String email;
    private String clientType;
    private String productId;
    private final HashMap<String, Object> extInfo = new HashMap<>();
    private final HashMap<TranOptionInfo, String> extTranType = new HashMap<>();
    private final HashMap<TranOptionInfo, String> extPMidGroup = new HashMap<>();

    public TranOdr() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    @SuppressWarnings("unchecked")
    protected TranOdr(Parcel in) {
        uid = in.readString();
        mid = in.readString();
        mOdrId = in.readString();
        tranAmt = in.readString();
        unit = in.readString();
        phoneNumber = in.readString();
        realPhone = in.readInt() == 1;
        callbackUrl = in.readString();
        tranType = in.readString();
        tranChannel = in.readString();
        pMidGroup = in.readString();
        channelId = in.readString();
        checksum = in.readString();
        odrName = in.readString();
        returnUrl = in.readString();
        country = in.readString();
        userName = in.readString();
        email = in.readString();
        clientType = in.readString();
        productId = in.readString();
        extInfo.putAll((HashMap<String, Object>) in.readSerializable());
        extTranType.putAll((HashMap<TranOptionInfo, String>) in.readSerializable());
        extPMidGroup.putAll((HashMap<TranOptionInfo, String>) in.readSerializable());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(mid);
        dest.writeString(mOdrId);
        dest.writeString(tranAmt);
        dest.writeString(unit);
        dest.writeString(phoneNumber);
        dest.writeInt(realPhone ? 1 : 0);
        dest.writeString(callbackUrl);
        dest.writeString(tranType);
        dest.writeString(tranChannel);
        dest.writeString(pMidGroup);
        dest.writeString(channelId);
        dest.writeString(checksum);
        dest.writeString(odrName);
        dest.writeString(returnUrl);
        dest.writeString(country);
        dest.writeString(userName);
        dest.writeString(email);
        dest.writeString(clientType);
        dest.writeString(productId);
        // The maps go as Java serialization (TranOptionInfo and TranOption are Serializable).
        dest.writeSerializable(extInfo);
        dest.writeSerializable(extTranType);
        dest.writeSerializable(extPMidGroup);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TranOdr> CREATOR = new Creator<TranOdr>() {
        @Override
        public TranOdr createFromParcel(Parcel in) {
            return new TranOdr(in);
        }

        @Override
        public TranOdr[] newArray(int size) {
            return new TranOdr[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getmOdrId() {
        return mOdrId;
    }

    public void setmOdrId(String mOdrId) {
        this.mOdrId = mOdrId;
    }

    public String getTranAmt() {
        return tranAmt;
    }

    public void setTranAmt(String tranAmt) {
        this.tranAmt = tranAmt;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isRealPhone() {
        return realPhone;
    }

    public void setRealPhone(boolean realPhone) {
        this.realPhone = realPhone;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getTranType() {
        return tranType;
    }

    public void setTranType(String tranType) {
        this.tranType = tranType;
    }

    public String getTranChannel() {
        return tranChannel;
    }

    public void setTranChannel(String tranChannel) {
        this.tranChannel = tranChannel;
    }

    public String getPMidGroup() {
        return pMidGroup;
    }

    public void setPMidGroup(String pMidGroup) {
        this.pMidGroup = pMidGroup;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getOdrName() {
        return odrName;
    }

    public void setOdrName(String odrName) {
        this.odrName = odrName;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /** Which client the order comes from (the app's order info carries it). */
    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    /** The store product the order pays for (GPlayTranOdrAction copies it onto the order response). */
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /** The transaction type picked for the order, which the pay flow looks a handler up for. */
    public String getSelectTranType() {
        return tranType;
    }

    /** The order's identifying fields in one line, for the pay log. */
    public String printString() {
        return "TranOdr{uid=" + uid + ", mid=" + mid + ", mOdrId=" + mOdrId + ", tranAmt=" + tranAmt
                + ", unit=" + unit + ", tranType=" + tranType + ", tranChannel=" + tranChannel
                + ", channelId=" + channelId + ", country=" + country + ", clientType=" + clientType + "}";
    }

    public void putExtInfo(String key, Object value) {
        extInfo.put(key, value);
    }

    public Object getExtInfo(String key) {
        return extInfo.get(key);
    }

    public void putExtTranType(TranOptionInfo info, String tranType) {
        extTranType.put(info, tranType);
    }

    public String getExtTranType(TranOptionInfo info) {
        return extTranType.get(info);
    }

    public void putExtPMidGroup(TranOptionInfo info, String pMidGroup) {
        extPMidGroup.put(info, pMidGroup);
    }

    public String getExtPMidGroup(TranOptionInfo info) {
        return extPMidGroup.get(info);
    }

    /** The transaction type for option and item code (see the class comment). */
    public String getTranType(TranOption option, String code) {
        return lookUp(extTranType, option, code, tranType);
    }

    /** The merchant group for option and item code (see the class comment). */
    public String getPMidGroup(TranOption option, String code) {
        return lookUp(extPMidGroup, option, code, pMidGroup);
    }

    private static String lookUp(HashMap<TranOptionInfo, String> map, TranOption option, String code, String fallback) {
        String finalCode = TextUtils.isEmpty(code) ? ALL_CODES : code;
        String value = map.get(new TranOptionInfo(option, finalCode));
        if (TextUtils.isEmpty(value) && !ALL_CODES.equals(finalCode)) {
            value = map.get(new TranOptionInfo(option, ALL_CODES));
        }
        return TextUtils.isEmpty(value) ? fallback : value;
    }
}
