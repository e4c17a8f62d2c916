/*
 * Wraps an Android LinkProperties snapshot together with the elapsed-realtime moment it was
 * captured, and carries it across Parcels. It also renders a collection of such snapshots as a
 * JSON array of DNS servers, private DNS state, HTTP proxy and capture time. Equality and hashing
 * cover both the properties and the timestamp, so identical properties captured at different
 * moments stay distinct.
 */
package com.netease.nimlib.network.info;

import android.net.LinkProperties;
import android.net.ProxyInfo;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;

import app.text.AppHelper;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.report.time.TimeHelper;
import com.netease.nimlib.util.CollectionUtils;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Collection;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LinkPropertiesInfo implements Parcelable, Serializable {
    private LinkProperties linkProperties;
    private long timestamp;

    public LinkPropertiesInfo(LinkProperties linkProperties) {
        this.linkProperties = linkProperties;
        // Uses SystemClock.elapsedRealtime, milliseconds since boot, so the value keeps counting
        // through deep sleep and ignores wall-clock changes.
        timestamp = SystemClock.elapsedRealtime();
    }
    

    public LinkProperties getLinkProperties() {
        return linkProperties;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || LinkPropertiesInfo.class != o.getClass()) {
            return false;
        }
        LinkPropertiesInfo that = (LinkPropertiesInfo) o;
        return timestamp == that.timestamp && Objects.equals(linkProperties, that.linkProperties);
    }

    @Override
    public int hashCode() {
        return Objects.hash(linkProperties, timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the properties, then the timestamp; the Parcel constructor must read them in this
        // same order.
        dest.writeParcelable(this.linkProperties, flags);
        dest.writeLong(this.timestamp);
    }

    public LinkPropertiesInfo(Parcel in) {
        // The class loader of LinkProperties is passed so the platform can rebuild the nested
        // Parcelable.
        this.linkProperties = in.readParcelable(LinkProperties.class.getClassLoader());
        this.timestamp = in.readLong();
    }

    public static final Parcelable.Creator<LinkPropertiesInfo> CREATOR = new Parcelable.Creator<LinkPropertiesInfo>() {
        @Override
        public LinkPropertiesInfo createFromParcel(Parcel source) {
            return new LinkPropertiesInfo(source);
        }

        @Override
        public LinkPropertiesInfo[] newArray(int size) {
            return new LinkPropertiesInfo[size];
        }
    };
    
    public static JSONArray toJsonArray(boolean needFormatTime, Collection<LinkPropertiesInfo> linkPropertiesInfoCollection) {
        JSONArray linkPropertiesArray = new JSONArray();
        // An empty collection, as judged by CollectionUtils.isEmpty, yields an empty array.
        if (CollectionUtils.isEmpty(linkPropertiesInfoCollection)) {
            return linkPropertiesArray;
        }
        for (LinkPropertiesInfo linkPropertiesInfo : linkPropertiesInfoCollection) {
            // Null entries and entries without properties are skipped, so the array can be shorter
            // than the collection.
            if (linkPropertiesInfo == null) {
                continue;
            }
            LinkProperties linkProperties = linkPropertiesInfo.getLinkProperties();
            if (linkProperties == null) {
                continue;
            }
            JSONObject linkPropertiesObject = new JSONObject();
            try {
                JSONArray dnsArray = new JSONArray();
                for (InetAddress inetAddress : linkProperties.getDnsServers()) {
                    dnsArray.put(inetAddress.toString());
                }
                linkPropertiesObject.put(AppHelper.removeMarkers("Dns(Add)res*ses"), dnsArray);

                // The private DNS getters exist only from API 28 (Android P); on older releases
                // those keys are never written.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    boolean defilmePrivateDnsActive = linkProperties.isPrivateDnsActive();
                    // The flag is stored only when true, so an absent key means inactive or an
                    // older release.
                    if (defilmePrivateDnsActive) {
                        linkPropertiesObject.put(AppHelper.removeMarkers("Use(Pri)vat*eDn+s"), defilmePrivateDnsActive);
                    }
                    String privateDnsName = linkProperties.getPrivateDnsServerName();
                    if (!TextUtils.isEmpty(privateDnsName)) {
                        linkPropertiesObject.put(AppHelper.removeMarkers("Pri(vat)eDn*sSe+rve,rNa-me"), privateDnsName);
                    }
                }

                ProxyInfo proxyInfo = linkProperties.getHttpProxy();
                if (proxyInfo != null) {
                    linkPropertiesObject.put(AppHelper.removeMarkers("Htt(pPr)oxy"), proxyInfo.toString());
                }

                // A timestamp of zero or less is written as 0 instead of being passed to
                // TimeHelper.formatTime; needFormatTime is handed through to that helper.
                linkPropertiesObject.put(AppHelper.removeMarkers("tim(e"),
                        linkPropertiesInfo.getTimestamp() > 0 ? TimeHelper.formatTime(needFormatTime, linkPropertiesInfo.getTimestamp()) : 0);
            } catch (Exception e) {
                // A failure is only logged; the object, with whatever keys were put before the
                // failure, is still added below.
                Logger.logVerbose(AppHelper.removeMarkers("NIM(Lin)kPr*ope+rti,es"), AppHelper.removeMarkers("NIM(Net)wor*kIn+fo ,toJ-son. er/ror0. ") + e);
            }
            linkPropertiesArray.put(linkPropertiesObject);
        }
        return linkPropertiesArray;
    }
}
