/*
 * Holds one backup endpoint read from JSON by Gson: an optional scheme, domain and port, plus a
 * filter string. buildUrl joins the first three into one address and uses a caller-supplied scheme
 * when none was loaded. toString prints a label followed by the describeFields map of all four
 * fields. couFilter has no setter and is filled only by deserialization.
 */
package app.backup;

import kotlin.collections.MapsKt;
import kotlin.Pair;

import app.text.AppHelper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BackupDomain implements Serializable {

    @SerializedName("scheme")
    private String scheme;
    @SerializedName("domain")
    private String domain;
    @SerializedName("port")
    private Integer port;
    @SerializedName("couFilter")
    private String couFilter = AppHelper.removeMarkers("");

    public final String getDomain() {
        return this.domain;
    }

    public final void setDomain(String value) {
        this.domain = value;
    }

    public final Integer getPort() {
        return this.port;
    }

    public final void setPort(Integer value) {
        this.port = value;
    }

    public final String getCouFilter() {
        return this.couFilter;
    }

    public final String getScheme() {
        return this.scheme;
    }

    public final void setScheme(String value) {
        this.scheme = value;
    }

    @Override
    public final String toString() {
        return AppHelper.removeMarkers("Bac(kup)Dom*ain+Lis,tIt-em") + this.describeFields();
    }

    /**
     * Builds scheme://domain:port, using the given scheme when none is set.
     */
    public final String buildUrl(String fallback) {
        StringBuilder sb = new StringBuilder();
        String scheme = this.scheme;
        // A loaded scheme always wins, and fallback is used only when the field is null, not when
        // it is empty.
        if (scheme == null) {
            scheme = fallback;
        }
        // An empty scheme adds nothing, so the result then starts directly with the domain.
        if (scheme.length() != 0) {
            scheme = scheme.concat(AppHelper.removeMarkers("://"));
        }

        String domain = this.domain;
        if (domain == null) {
            domain = AppHelper.removeMarkers("");
        }

        String port;
        Integer portValue = this.port;
        // A missing port adds no port text at all, while for example port 8080 becomes ":8080"
        // after the domain.
        if (portValue == null || (port = portValue.toString()) == null) {
            port = AppHelper.removeMarkers("");
        }
        if (port.length() != 0) {
            port = ":".concat(port);
        }
        return sb.append(scheme).append(domain).append(port).toString();
    }

    /**
     * Pairs are built in field order, and Kotlin's mapOf keeps that order when iterating. The
     * map's toString therefore lists scheme, domain, port and couFilter in that order, with null
     * values kept.
     */
    public final String describeFields() {
        Pair[] pairs = new Pair[4];
        String name = AppHelper.removeMarkers("sch(eme");
        String scheme = this.scheme;
        pairs[0] = new Pair<>(name, scheme);
        name = AppHelper.removeMarkers("dom(ain");
        String domain = this.domain;
        pairs[1] = new Pair<>(name, domain);
        name = AppHelper.removeMarkers("por(t");
        Integer port = this.port;
        pairs[2] = new Pair<>(name, port);
        name = AppHelper.removeMarkers("cou(Fil)ter");
        String couFilter = this.couFilter;
        pairs[3] = new Pair<>(name, couFilter);
        return MapsKt.mapOf(pairs).toString();
    }
}
