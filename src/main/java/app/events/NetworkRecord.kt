/*
 * Describes one network connection attempt as an analytics event: host, connected IP, proxy use,
 * start and end times for the whole connection and for the secure phase, and success with a
 * reason. toMap turns each pair of times into one value through remainingTime, and turns the proxy
 * flag into text through boolToFlag. Whether the record is sent, and at what priority, both come
 * from reportConfig() in the base class.
 */
package app.events

import app.upload3.CallAPIImpl.boolToFlag
import app.upload3.CallAPIImpl.longToPositiveString
import app.upload3.CallAPIImpl.remainingTime
import app.report2.AnalyticsBase
import app.net.CallResult
import app.text.AppHelper

/**
 * The end times, secureStart, success and reason are var, so the record can be filled in after it
 * is built. Every time defaults to -1 until it is set.
 */
class NetworkRecord(
    val host: String,
    val connectIp: String,
    val useProxy: Boolean,
    val durationStart: Long = -1,
    var durationEnd: Long = -1,
    var secureStart: Long = -1,
    var secureEnd: Long = -1,
    var success: Boolean = true,
    var reason: String = AppHelper.removeMarkers(""),
) : AnalyticsBase() {
    override val typeName = AppHelper.removeMarkers("fl_(net)_co*nne+ct_,res-ult")

    override fun toMap(): Map<String, String> {
        return mapOf(
            AppHelper.removeMarkers("hos(tna)me") to host,
            AppHelper.removeMarkers("use(_pr)oxy") to useProxy.boolToFlag(),
            AppHelper.removeMarkers("con(nec)t_i*p") to connectIp,
            AppHelper.removeMarkers("dur(ati)on") to remainingTime(durationStart, durationEnd).longToPositiveString(),
            AppHelper.removeMarkers("sec(ure)Use") to remainingTime(secureStart, secureEnd).longToPositiveString(),
            AppHelper.removeMarkers("res(ult") to (if (success) CallResult.SUCCESS else CallResult.FAILURE).label,
            AppHelper.removeMarkers("rea(son") to reason
        )
    }

    override fun typeName(): String = typeName

    /**
     * The base-class check and the config's pairFilter on host and connectIp must both pass.
     * Because && short-circuits, the filter is not called when the base check fails.
     */
    override fun shouldReport(): Boolean {
        return super.shouldReport() && reportConfig().pairFilter.invoke(host, connectIp)
    }

    override fun priority(): Int = reportConfig().batchSize

    override fun toString(): String {
        return super.toString()
    }

    /**
     * Compares all nine constructor properties. Several of them are var, so two records can stop
     * being equal once one of them is updated.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkRecord) return false

        if (host != other.host) return false
        if (connectIp != other.connectIp) return false
        if (useProxy != other.useProxy) return false
        if (durationStart != other.durationStart) return false
        if (durationEnd != other.durationEnd) return false
        if (secureStart != other.secureStart) return false
        if (secureEnd != other.secureEnd) return false
        if (success != other.success) return false
        if (reason != other.reason) return false

        return true
    }

    /**
     * Mixes the same nine properties as equals, using the usual 31 multiplier, so equal records
     * hash alike. Changing a mutable field such as durationEnd after the record is stored in a
     * hash set or used as a map key changes its hash, and the entry can no longer be found.
     */
    override fun hashCode(): Int {
        var result = host.hashCode()
        result = 31 * result + connectIp.hashCode()
        result = 31 * result + (if (useProxy) 1 else 0)
        result = 31 * result + durationStart.hashCode()
        result = 31 * result + durationEnd.hashCode()
        result = 31 * result + secureStart.hashCode()
        result = 31 * result + secureEnd.hashCode()
        result = 31 * result + (if (success) 1 else 0)
        result = 31 * result + reason.hashCode()
        return result
    }
}
