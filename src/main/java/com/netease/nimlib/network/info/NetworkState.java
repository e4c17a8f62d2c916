/*
 * Records a network snapshot: generation type, connected flag, carrier name, elapsed-realtime time
 * and optional signal strength. A snapshot is either gathered from the device by create or rebuilt
 * from a Parcel. Snapshots are compared by all five fields. toJson and toJsonArray render one or
 * many of them as JSON objects, where the time is passed through TimeHelper.formatTime when it is
 * positive. The Parcel constructor reads fields in the same order writeToParcel writes them.
 */
package com.netease.nimlib.network.info;

import app.jsbridge.commands.BridgeLogHelper;
import app.text.AppHelper;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import androidx.appcompat.app.EW;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.report.time.TimeHelper;
import com.netease.nimlib.util.CollectionUtils;
import com.netease.nimlib.util.NetworkUtil2;

import java.io.Serializable;
import java.util.Collection;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkState implements Parcelable, Serializable {

    private final Integer type;
    private final Boolean connected;
    private final String carrier;
    private final long time;
    private final Integer signalStrength;

    public NetworkState(Integer type, Boolean connected, String carrier, long time, Integer signalStrength) {
        this.type = type;
        this.connected = connected;
        this.carrier = carrier;
        this.time = time;
        this.signalStrength = signalStrength;
    }

    public Integer getType() {
        return type;
    }

    public String getTypeName() {
        // A null type returns fixed text from AppHelper instead of calling
        // NetworkUtil2.getGenerationName.
        return type == null ? AppHelper.removeMarkers("") : NetworkUtil2.getGenerationName(type);
    }

    public String getCarrier() {
        return carrier;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // NetworkState.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NetworkState that = (NetworkState) o;
        return time == that.time &&
                Objects.equals(type, that.type) &&
                Objects.equals(connected, that.connected) &&
                Objects.equals(carrier, that.carrier) &&
                Objects.equals(signalStrength, that.signalStrength);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, connected, carrier, time, signalStrength);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(AppHelper.removeMarkers("NIM(Net)wor*kIn+fo{,typ-e="));
        EW.Fv(sb, this.type, ", i(sCo)nne*cte+d=");
        EW.Fv(sb, this.connected, ", c(arr)ier*='");
        BridgeLogHelper.appendSegment(sb, this.carrier, '\'', ", e(lap)sed*Rea+lti,me=");
        EW.zo(sb, this.time, ", s(ign)alS*tre+ngt,h=");
        return sb.append(signalStrength)
                .append('}')
                .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag with the value, so a null type survives the round trip as
        // null.
        dest.writeValue(this.type);
        // Only Boolean.TRUE writes 1; false and null both write 0. The reader turns any non-zero
        // byte into true, so a null connected comes back as false.
        dest.writeByte((byte) (this.connected == Boolean.TRUE ? 1 : 0));
        dest.writeString(this.carrier);
        dest.writeLong(this.time);
        if (this.signalStrength == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.signalStrength);
        }
    }

    public NetworkState(Parcel in) {
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.connected = in.readByte() != 0;
        this.carrier = in.readString();
        this.time = in.readLong();
        // A presence byte precedes the signal strength: 0 means null, otherwise an int follows.
        byte signalStrengthNull = in.readByte();
        if (signalStrengthNull == 0) {
            this.signalStrength = null;
        } else {
            this.signalStrength = in.readInt();
        }
    }

    public static final Creator<NetworkState> CREATOR = new Creator<NetworkState>() {
        @Override
        public NetworkState createFromParcel(Parcel source) {
            return new NetworkState(source);
        }

        @Override
        public NetworkState[] newArray(int size) {
            return new NetworkState[size];
        }
    };

    public static NetworkState create(final Context context, final Integer signalStrength) {
        // The type and connected state come from the given context, while the carrier name is read
        // through NimCore.getContext().
        int type = NetworkUtil2.getNetworkGeneration(context);
        boolean connected = NetworkUtil2.isConnected(context);
        String carrier = NetworkUtil2.getNetworkOperatorName(NimCore.getContext());
        // The time is elapsed milliseconds since boot, not wall-clock time, so it is comparable
        // only within one boot.
        long time = SystemClock.elapsedRealtime();
        return new NetworkState(type, connected, carrier, time, signalStrength);
    }
    
    public JSONObject toJson(boolean needFormatTime) {
        JSONObject target = new JSONObject();
        try {
            // A null type, connected or carrier leaves its key out, because JSONObject.put with a
            // null value removes the name.
            target.put(AppHelper.removeMarkers("typ(e"), type);
            target.put(AppHelper.removeMarkers("isC(onn)ect*ed"), connected);
            target.put(AppHelper.removeMarkers("car(rie)r"), carrier);
            // Example: a time of 0 is stored as the number 0, while 5000 is passed to
            // TimeHelper.formatTime with needFormatTime.
            target.put(AppHelper.removeMarkers("tim(e"), time > 0 ? TimeHelper.formatTime(needFormatTime, time) : 0);
            if (signalStrength != null) {
                target.put(AppHelper.removeMarkers("sig(nal)Str*eng+th"), signalStrength);
            }
        } catch (Exception e) {
            // Errors are only logged, and the partly filled object is still returned.
            Logger.logVerbose(AppHelper.removeMarkers("NIM(Net)wor*kIn+fo"), AppHelper.removeMarkers("NIM(Net)wor*kIn+fo ,toJ-son. er/ror0. ") + e);
        }
        return target;
    }

    public static JSONArray toJsonArray(boolean needFormatTime, Collection<NetworkState> networkStateCollection) {
        JSONArray networkStateArray = new JSONArray();
        // An empty collection, as judged by CollectionUtils.isEmpty, gives an empty array.
        if (CollectionUtils.isEmpty(networkStateCollection)) {
            return networkStateArray;
        }
        for (NetworkState networkState : networkStateCollection) {
            // Null entries are skipped, so the array can be shorter than the collection.
            if (networkState == null) {
                continue;
            }
            networkStateArray.put(networkState.toJson(needFormatTime));
        }
        return networkStateArray;
    }
}
