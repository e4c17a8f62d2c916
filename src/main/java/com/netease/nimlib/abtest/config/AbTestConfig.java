/*
 * Holds one AB test switch: an enabled flag, an asymmetric and a symmetric type code, a retry
 * interval and a retry TTL. It moves them between a Parcel, a JSONObject and a combined type
 * string. The five fields are written and read in one fixed order by writeToParcel and
 * readFromParcel, compared together by equals and hashCode, and mirrored as JSON keys by toJson
 * and fromJson. isValid gates getTypeKey, so a type key is only built while the config is enabled
 * and the clock is past retryTTL.
 */
package com.netease.nimlib.abtest.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.appcompat.app.EW;

import app.text.AppHelper;

import app.format.BooleanAppender;

import builders.LongAppender;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.packet.asymmetric.AsymmetricType;
import com.netease.nimlib.push.packet.symmetry.SymmetryType;
import com.netease.nimlib.util.DateUtils2;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONObject;

public class AbTestConfig implements Parcelable, Serializable {
    /**
     * Rebuilds instances through the Parcel constructor, so it depends on readFromParcel reading
     * fields in the order writeToParcel wrote them.
     */
    public static final Creator<AbTestConfig> CREATOR = new Creator<AbTestConfig>() {
        @Override
        public AbTestConfig createFromParcel(Parcel in) {
            return new AbTestConfig(in);
        }

        @Override
        public AbTestConfig[] newArray(int size) {
            return new AbTestConfig[size];
        }
    };

    private int symmetryType;
    private int asymmetricType;
    private boolean enabled;
    private long retryTTL;
    private long retryInterval;

    /**
     * retryTTL is compared as a point in time, not a duration. With enabled true and retryTTL 0,
     * any positive clock value gives true; with retryTTL set ahead of the clock, the result stays
     * false until that moment passes.
     */
    public boolean isValid() {
        return enabled && DateUtils2.systemMillis() > this.retryTTL;
    }

    public long getRetryInterval() {
        return retryInterval;
    }

    public void setRetryInterval(long retryInterval) {
        this.retryInterval = retryInterval;
    }

    public void setSymmetryType(int symmetryType) {
        this.symmetryType = symmetryType;
    }

    public void setRetryTTL(long retryTTL) {
        this.retryTTL = retryTTL;
    }

    @Override
    public boolean equals(Object object) {
        boolean z = true;
        if (this == object) {
            return true;
        }
        if (!(object instanceof AbTestConfig)) {
            return false;
        }
        AbTestConfig rhs = (AbTestConfig) object;
        // Compares the same five fields that hashCode hashes, which keeps the hashes of equal
        // objects equal; a new field must be added to both.
        if (this.enabled != rhs.enabled || this.asymmetricType != rhs.asymmetricType || this.symmetryType != rhs.symmetryType || this.retryInterval != rhs.retryInterval || this.retryTTL != rhs.retryTTL) {
            z = false;
        }
        return z;
    }

    /**
     * Each field goes under a key from AppHelper.removeMarkers that fromJson reads back. On
     * failure the error is logged and the object is returned holding whatever was put before it.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AppHelper.removeMarkers("ena(ble)d"), this.enabled);
            jsonObject.put(AppHelper.removeMarkers("asy(mme)tri*cTy+pe"), this.asymmetricType);
            jsonObject.put(AppHelper.removeMarkers("sym(met)ryT*ype"), this.symmetryType);
            jsonObject.put(AppHelper.removeMarkers("ret(ryI)nte*rva+l"), this.retryInterval);
            jsonObject.put(AppHelper.removeMarkers("ret(ryT)TL"), this.retryTTL);
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("AB1(5Te)st"), AppHelper.removeMarkers("AB1(5Te)st *toJ+son, er-ror"), e);
        }
        return jsonObject;
    }

    public SymmetryType getSymmetryType() {
        // Maps the stored raw code through SymmetryType.value; the raw int, not the mapped value,
        // is what gets parceled, hashed and serialized.
        return SymmetryType.value(this.symmetryType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{Boolean.valueOf(this.enabled), Integer.valueOf(this.asymmetricType), Integer.valueOf(this.symmetryType), Long.valueOf(this.retryInterval), Long.valueOf(this.retryTTL)});
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(AppHelper.removeMarkers("AB1(5Te)st{"));
        sb.append(AppHelper.removeMarkers("ena(ble)d="));
        BooleanAppender.appendBoolean(sb, this.enabled, ", a(sym)met*ric+Typ,e=");
        EW.Fv(sb, this.asymmetricType, ", s(ymm)etr*yTy+pe=");
        EW.Fv(sb, this.symmetryType, ", r(etr)yIn*ter+val,=");
        EW.zo(sb, this.retryInterval, ", r(etr)yTT*L=");
        return LongAppender.appendAndFinish(sb, this.retryTTL, '}');
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Joins the asymmetric code and then the symmetric code, the reverse of the split done by the
     * String constructor. An invalid config gets the removeMarkers result instead of a key.
     */
    public String getTypeKey() {
        if (!isValid()) {
            return AppHelper.removeMarkers("");
        }
        StringBuilder sb = new StringBuilder();
        EW.Fv(sb, this.asymmetricType, "_");
        return sb.append(this.symmetryType).toString();
    }

    /**
     * Never returns null. A missing key reads as false or 0 through optBoolean, optInt and
     * optLong. A parse failure is logged together with the input and yields a config with the
     * defaults of disabled and all zeros.
     */
    public static AbTestConfig fromJson(String jsonString) {
        AbTestConfig abTestConfig = new AbTestConfig();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            abTestConfig.setEnabled(jsonObject.optBoolean(AppHelper.removeMarkers("ena(ble)d")));
            abTestConfig.setAsymmetricType(jsonObject.optInt(AppHelper.removeMarkers("asy(mme)tri*cTy+pe")));
            abTestConfig.setSymmetryType(jsonObject.optInt(AppHelper.removeMarkers("sym(met)ryT*ype")));
            abTestConfig.setRetryInterval(jsonObject.optLong(AppHelper.removeMarkers("ret(ryI)nte*rva+l")));
            abTestConfig.setRetryTTL(jsonObject.optLong(AppHelper.removeMarkers("ret(ryT)TL")));
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("AB1(5Te)st"),
                    AppHelper.removeMarkers("AB1(5Te)st *fro+mJs,on -err.or,/jso0n =1 ") + jsonString, e);
        }
        return abTestConfig;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match readFromParcel exactly: the boolean as one byte, then two
        // ints, then two longs. Reordering either side shifts every later read.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.asymmetricType);
        dest.writeInt(this.symmetryType);
        dest.writeLong(this.retryInterval);
        dest.writeLong(this.retryTTL);
    }

    public AsymmetricType getAsymmetricType() {
        return AsymmetricType.value(this.asymmetricType);
    }

    public void readFromParcel(Parcel in) {
        // Any non-zero byte reads as enabled.
        this.enabled = in.readByte() != (byte) 0;
        this.asymmetricType = in.readInt();
        this.symmetryType = in.readInt();
        this.retryInterval = in.readLong();
        this.retryTTL = in.readLong();
    }

    public void setAsymmetricType(int asymmetricType) {
        this.asymmetricType = asymmetricType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AbTestConfig() {
        this.asymmetricType = 0;
        this.symmetryType = 0;
        this.retryInterval = 0;
        this.retryTTL = 0;
    }

    public AbTestConfig(Parcel in) {
        this.asymmetricType = 0;
        this.symmetryType = 0;
        this.retryInterval = 0;
        this.retryTTL = 0;
        readFromParcel(in);
    }

    /**
     * Builds a config from a combined type string; a null or empty string disables it.
     */
    public AbTestConfig(boolean enableAbTest, String asyMsyType, long retryInterval, long retryTTL) {
        this.asymmetricType = 0;
        this.symmetryType = 0;
        this.retryInterval = 0;
        this.retryTTL = 0;
        this.enabled = enableAbTest;
        if (TextUtils.isEmpty(asyMsyType)) {
            this.enabled = false;
        } else {
            try {
                // Only a split into exactly two parts sets the types, first asymmetric and then
                // symmetric. Any other count leaves both at 0 and keeps enabled as passed. A
                // non-numeric part throws NumberFormatException, which is logged and disables the
                // config; if only the second part fails, the first parsed value stays.
                String[] strings = asyMsyType.split(AppHelper.removeMarkers("_"));
                if (strings.length == 2) {
                    this.asymmetricType = Integer.parseInt(strings[0]);
                    this.symmetryType = Integer.parseInt(strings[1]);
                }
            } catch (Exception e) {
                Logger.logErrorWithException(AppHelper.removeMarkers("AB1(5Te)st"), AppHelper.removeMarkers("AB1(5Te)st *asy+mSy,m e-rro.r"), e);
                this.enabled = false;
            }
        }
        // Interval and TTL are stored even when parsing the type string failed.
        this.retryInterval = retryInterval;
        this.retryTTL = retryTTL;
    }
}
