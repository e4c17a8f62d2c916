/*
 * Holds the attributes of one finished HTTP call and turns them into a flat string map for
 * analytics reporting. CallMetricsListener builds one instance in finishCall from its tracked
 * state. toMap converts booleans, nullable tag, DNS and connection values and timing pairs into
 * strings. Missing values become the removeMarkers fallback. shouldReport decides whether the
 * event is sent at all. equals and hashCode cover all nineteen constructor properties.
 */
package app.events

import app.callcache.CallTagStore.CallTag
import app.config17.AppInfoHolder
import app.deviceinfo.DeviceInfoCollector
import app.upload3.CallAPIImpl.boolToFlag
import app.upload3.CallAPIImpl.longToPositiveString
import app.upload3.CallAPIImpl.remainingTime
import app.net.CallResult
import app.report2.AnalyticsBase
import app.text.removeMarkers
import kotlin.math.abs
import okhttp3.HttpUrl

/**
 * url is the request's own URL, while scheme, host, port and path come from the listener's tracked
 * url, which proxySelectStart or requestHeadersEnd may have replaced, so the two can differ. The
 * four time values are listener timestamps, and -1 means that phase was never reached.
 */
internal class CallLog(
    val url: HttpUrl,
    val scheme: String,
    val host: String,
    val port: Int,
    val path: String,
    val httpMethod: String,
    val usedCache: Boolean,
    val usedProxy: Boolean,
    val dnsRecord: DnsRecord?,
    val callTag: CallTag?,
    val connectionIp: String?,
    val connectStartTime: Long,
    val connectEndTime: Long,
    val callStartTime: Long,
    val callEndTime: Long,
    val result: CallResult,
    val code: String,
    val reason: String,
    val extra: String
) : AnalyticsBase() {
    /**
     * AnalyticsBase reads this override as the event's type; like every key in this class, its
     * text passes through removeMarkers.
     */
    override val typeName: String = removeMarkers("fl_(net)_re*que+st_,res-ult")

    /**
     * Collects the pairs in a list and spreads them into mapOf, which keeps insertion order. The
     * extra entry keeps the log only in the listed cases; for example, a SUCCESS call lasting 1500
     * ms with a 200 ms connect, outside debug mode, reports the removeMarkers fallback instead of
     * extra.
     */
    override fun toMap(): Map<String, String> {
        val pairs = ArrayList<Pair<String, String>>()
        pairs.add(
            Pair<String, String>(removeMarkers("sch(eme"), scheme)
        )
        pairs.add(
            Pair<String, String>(removeMarkers("hos(t"), host)
        )
        pairs.add(
            Pair<String, String>(removeMarkers("por(t"), port.toString())
        )
        pairs.add(
            Pair<String, String>(removeMarkers("pat(h"), path)
        )
        pairs.add(
            Pair<String, String>(removeMarkers("met(hod"), httpMethod)
        )
        // Both booleans go through boolToFlag rather than toString, so their format is the one
        // CallAPIImpl defines.
        pairs.add(
            Pair<String, String>(removeMarkers("use(_ca)che"), usedCache.boolToFlag())
        )
        pairs.add(
            Pair<String, String>(removeMarkers("use(_pr)oxy"), usedProxy.boolToFlag())
        )
        // A null callTag makes all three tag-derived entries (original host, pattern, map name)
        // fall back together.
        pairs.add(
            Pair<String, String>(
                removeMarkers("ori(_ho)st"),
                (callTag?.originalHost ?: removeMarkers(""))
            )
        )
        pairs.add(
            Pair<String, String>(
                removeMarkers("bac(kup)_ke*y"),
                callTag?.pattern ?: removeMarkers("")
            )
        )
        pairs.add(
            Pair<String, String>(
                removeMarkers("bac(kup)_ma*p"),
                callTag?.mapName ?: removeMarkers("")
            )
        )
        // When dnsRecord is null, let yields null, so longToPositiveString is called on a nullable
        // Long and must supply the null case itself.
        pairs.add(
            Pair<String, String>(
                removeMarkers("dns(_du)rat*ion"),
                (dnsRecord?.let {
                    remainingTime(it.dnsStartTime, it.dnsEndTime)
                }).longToPositiveString()
            )
        )
        pairs.add(
            Pair<String, String>(
                removeMarkers("con(nec)t_i*p"),
                connectionIp ?: removeMarkers("")
            )
        )
        // connectStartTime and connectEndTime can still be -1 when no connect happened, for
        // example on a pooled connection, and remainingTime receives them unchanged.
        pairs.add(
            Pair<String, String>(
                removeMarkers("tcp(_du)rat*ion"),
                remainingTime(connectStartTime, connectEndTime).longToPositiveString()
            )
        )
        pairs.add(
            Pair<String, String>(
                removeMarkers("dur(ati)on"),
                remainingTime(callStartTime, callEndTime).longToPositiveString()
            )
        )
        pairs.add(
            Pair<String, String>(removeMarkers("res(ult"), result.label)
        )
        pairs.add(
            Pair<String, String>(removeMarkers("cod(e"), code)
        )
        pairs.add(
            Pair<String, String>(removeMarkers("rea(son"), reason)
        )
        // Outside debug mode, finished calls within a minute drop the extra log.
        pairs.add(
            Pair<String, String>(
                removeMarkers("ext"),
                if (extra.isEmpty()) extra
                else if (DeviceInfoCollector.getNetworkInfo().debugMode)
                    extra
                else if (result == CallResult.NONE) extra
                else if (abs(callEndTime - callStartTime) > 60000L) extra
                else if (abs(connectEndTime - connectStartTime) > 60000L) extra
                else removeMarkers("")
            )
        )
        // AppInfoHolder.source() may return null, and the fallback keeps the map free of nulls.
        pairs.add(
            Pair<String, String>(
                removeMarkers("bac(kup)_do*mai+n_c,onf-ig_.sou/rce"),
                (AppInfoHolder.source()
                    ?: removeMarkers(""))
            )
        )
        // If two keys were ever equal, mapOf would keep the later pair's value.
        return mapOf(*pairs.toTypedArray())
    }

    /**
     * Evaluation short-circuits: the case-sensitive URL substring check runs first, so calls to
     * that path are never reported and the configured urlFilter is not invoked for them.
     * super.shouldReport runs second and the filter last.
     */
    override fun shouldReport(): Boolean {
        return (!url.toString()
            .contains(removeMarkers("/ap(i/l)og/*add+log,s"), false))
                && super.shouldReport() && AnalyticsBase.config().urlFilter
            .invoke(url)
    }

    /**
     * Compares every constructor property in the same set hashCode uses, so equal logs always hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallLog) return false
        if (url != other.url) return false
        if (scheme != other.scheme) return false
        if (host != other.host) return false
        if (port != other.port) return false
        if (path != other.path) return false
        if (httpMethod != other.httpMethod) return false
        if (usedCache != other.usedCache) return false
        if (usedProxy != other.usedProxy) return false
        if (dnsRecord != other.dnsRecord) return false
        if (callTag != other.callTag) return false
        if (connectionIp != other.connectionIp) return false
        if (connectStartTime != other.connectStartTime) return false
        if (connectEndTime != other.connectEndTime) return false
        if (callStartTime != other.callStartTime) return false
        if (callEndTime != other.callEndTime) return false
        if (result != other.result) return false
        if (code != other.code) return false
        if (reason != other.reason) return false
        if (extra != other.extra) return false
        return true
    }

    /**
     * Folds fields with multiplier 31; booleans contribute 1 or 0, null references 0, and port its
     * raw Int value.
     */
    override fun hashCode(): Int {
        var result1 = url.hashCode()
        result1 = result1 * 31 + scheme.hashCode()
        result1 = result1 * 31 + host.hashCode()
        result1 = result1 * 31 + port
        result1 = result1 * 31 + path.hashCode()
        result1 = result1 * 31 + httpMethod.hashCode()
        result1 = result1 * 31 + (if (usedCache) 1 else 0)
        result1 = result1 * 31 + (if (usedProxy) 1 else 0)
        result1 = result1 * 31 + (dnsRecord?.hashCode() ?: 0)
        result1 = result1 * 31 + (callTag?.hashCode() ?: 0)
        result1 = result1 * 31 + (connectionIp?.hashCode() ?: 0)
        result1 = result1 * 31 + connectStartTime.hashCode()
        result1 = result1 * 31 + connectEndTime.hashCode()
        result1 = result1 * 31 + callStartTime.hashCode()
        result1 = result1 * 31 + callEndTime.hashCode()
        result1 = result1 * 31 + result.hashCode()
        result1 = result1 * 31 + code.hashCode()
        result1 = result1 * 31 + reason.hashCode()
        result1 = result1 * 31 + extra.hashCode()
        return result1
    }

    /**
     * Returns AnalyticsBase's representation, so the listener's println output shows no CallLog
     * fields.
     */
    override fun toString(): String {
        return super.toString()
    }
}
