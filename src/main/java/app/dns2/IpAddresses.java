/*
 * Gson-mapped holder of a host's stored addresses. Each address family is kept as one delimited
 * string, in the ipv4 and ipv6 JSON fields.
 */
package app.dns2;

import app.text.AppHelper;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import java.io.Serializable;
import java.util.List;

import kotlin.collections.EmptyList;

public final class IpAddresses implements Serializable {

    @SerializedName("ipv4")
    private String ipv4;

    @SerializedName("ipv6")
    private String ipv6;

    public final List<String> getIpv4List() {
        String str = this.ipv4;
        // A missing ipv4 field gives an empty list rather than null, so callers can iterate the
        // result directly.
        return str != null ? StringsKt.split(str, new String[]{AppHelper.removeMarkers(",")}, false, 0) : (List) EmptyList.INSTANCE;
    }

    @Override
    public final String toString() {
        List ipv4List = getIpv4List();
        String str = this.ipv6;
        // The text form lists the IPv6 entries before the IPv4 ones.
        return CollectionsKt.plus(str != null ? StringsKt.split(str, new String[]{AppHelper.removeMarkers(",")}, false, 0) : EmptyList.INSTANCE, ipv4List).toString();
    }
}
