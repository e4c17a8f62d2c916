/*
 * RequestLog records the outcome of one network request and turns it into an analytics event.
 * getEventName returns a fixed decoded name, and getParams flattens the URL, timings, result and
 * the SessionEntry listener and pending details into a map of decoded keys to string values.
 * shouldReport decides whether the event is sent by combining the reporter's URL filter with the
 * BucketCheck default. equals and hashCode compare every constructor value plus extra, so logs
 * with identical fields count as equal.
 */
package app.report4

import app.analytics.BucketCheck
import app.analytics.EventReporter
import app.empty.AppUtils
import app.net2.SessionEntry
import app.rpc.RequestOptions
import app.text.StringDecoder
import app.report4.ResultType as RequestResult
import com.alnera.lib.cyvaren.base.utils.NetUrl
import ui.popup2.CommonUtils

/**
 * startTime and endTime give the overall request duration, and options supplies the per-phase
 * timings, sizes and flags read in getParams.
 */
class RequestLog(val url: NetUrl, val startTime: Long, val endTime: Long, val result: RequestResult, val code: String, val responseCode: Long, val reason: String,
        val service: String, val method: String, val connection: Int, val options: SessionEntry,
        val domainConfigSource: String
) : BucketCheck() {
    /**
     * Decoded once when each instance is built, then returned unchanged by getEventName.
     */
    val type = StringDecoder.decode("fl_(net)_re*que+st_,res-ult")
    val extra: String? = null

    /**
     * The identity check short-circuits first, then the type check, then each field in turn, so
     * the first mismatch returns false; extra is compared too although it is not a constructor
     * parameter.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestLog) return false
        if (url != other.url) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (result != other.result) return false
        if (code != other.code) return false
        if (responseCode != other.responseCode) return false
        if (reason != other.reason) return false
        if (extra != other.extra) return false
        if (service != other.service) return false
        if (method != other.method) return false
        if (connection != other.connection) return false
        if (options != other.options) return false
        if (domainConfigSource != other.domainConfigSource) return false
        return true
    }

    /**
     * Folds fields in the same order as equals with the usual multiply-by-31 step, so equal logs
     * hash alike. Example: url hash 1 and startTime hash 2 give 31*1+2 = 33 after two steps. A
     * null extra adds 0, and Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result1 = url.hashCode()
        result1 = 31 * result1 + startTime.hashCode()
        result1 = 31 * result1 + endTime.hashCode()
        result1 = 31 * result1 + result.hashCode()
        result1 = 31 * result1 + code.hashCode()
        result1 = 31 * result1 + responseCode.hashCode()
        result1 = 31 * result1 + reason.hashCode()
        result1 = 31 * result1 + (extra?.hashCode()?:0)
        result1 = 31 * result1 + service.hashCode()
        result1 = 31 * result1 + method.hashCode()
        result1 = 31 * result1 + connection
        result1 = 31 * result1 + options.hashCode()
        result1 = 31 * result1 + domainConfigSource.hashCode()
        return result1
    }

    override fun toString(): String = super.toString()

    override fun getEventName() = type

    /**
     * Builds a fresh map on every call, with a String for every value. A null listener or pending
     * yields an empty string through the elvis fallbacks. Durations come from elapsedBetween and
     * pass through positiveToString, and nullable flags pass through flagString.
     */
    override fun getParams() = mapOf(
            StringDecoder.decode("sch(eme") to url.scheme,
            StringDecoder.decode("hos(t") to url.host,
            // a port of -1 is reported as empty
            StringDecoder.decode("por(t") to (if (url.port == -1) StringDecoder.decode("") else url.port.toString()),
            StringDecoder.decode("pat(h") to (url.path ?: StringDecoder.decode("")),
            StringDecoder.decode("met(hod") to (options.listener?.method ?: StringDecoder.decode("")),
            StringDecoder.decode("use(_ca)che") to AppUtils.flagString(options.listener?.isCacheHit),
            StringDecoder.decode("use(_pr)oxy") to AppUtils.flagString(options.listener?.isUsedProxy),
            StringDecoder.decode("ori(_ho)st") to (options.pending?.originalHost ?: StringDecoder.decode("")),
            StringDecoder.decode("bac(kup)_ke*y") to (options.pending?.regex ?: StringDecoder.decode("")),
            StringDecoder.decode("bac(kup)_ma*p") to (options.pending?.mapStr ?: StringDecoder.decode("")),
            StringDecoder.decode("dns(_du)rat*ion") to AppUtils.positiveToString(AppUtils.elapsedBetween(options.listener?.dnsStartTime, options.listener?.dnsEndTime)),
            StringDecoder.decode("con(nec)t_i*p") to (options.listener?.connectIp ?: StringDecoder.decode("")),
            StringDecoder.decode("dur(ati)on") to AppUtils.positiveToString(AppUtils.elapsedBetween(startTime, endTime)),
            StringDecoder.decode("res(ult") to result.value,
            StringDecoder.decode("cod(e") to code,
            StringDecoder.decode("res(p_c)ode") to responseCode.toString(),
            StringDecoder.decode("rea(son") to reason,
            StringDecoder.decode("ext") to (extra ?: StringDecoder.decode("")),
            StringDecoder.decode("req(_se)rvi*ce") to service,
            StringDecoder.decode("req(_me)tho*d") to method,
            StringDecoder.decode("con(nec)tio*n") to connection.toString(),
            StringDecoder.decode("str(ate)gy") to when(options.connection) {
                // With no connection mode set, the strategy value is reported as -1. This when is
                // an expression without an else branch, so adding a RequestOptions constant
                // requires a new branch here or the code will not compile.
                null -> -1
                // Each RequestOptions constant maps to the ConnectionMode entry of the same name,
                // and its numeric value is reported as a string.
                RequestOptions.PERSISTENT -> ConnectionMode.PERSISTENT.value
                RequestOptions.INCONSTANT -> ConnectionMode.INCONSTANT.value
                RequestOptions.PERSISTENT_PRECEDE -> ConnectionMode.PERSISTENT_PRECEDE.value
                RequestOptions.INCONSTANT_PRECEDE -> ConnectionMode.INCONSTANT_PRECEDE.value
            }.toString(),
            StringDecoder.decode("sdk(_ve)r") to StringDecoder.decode("1.5(.8"),
            StringDecoder.decode("sdk(_ve)rc") to CommonUtils.formatVersion(StringDecoder.decode("1.5(.8")),
            StringDecoder.decode("con(nec)t_d*ura+tio,n") to AppUtils.positiveToString(AppUtils.elapsedBetween(options.listener?.connectStartTime, options.listener?.connectEndTime)),
            StringDecoder.decode("is_(reu)sed*_co+nne,cti-on") to AppUtils.flagString(options.listener?.isReuseConnection),
            StringDecoder.decode("tls(_du)rat*ion") to AppUtils.positiveToString(AppUtils.elapsedBetween(options.listener?.tlsStartTime, options.listener?.tlsEndTime)),
            StringDecoder.decode("pro(toc)ol") to (options.listener?.protocol ?: StringDecoder.decode("")),
            StringDecoder.decode("req(ues)t_h*ead+er_,siz-e") to AppUtils.positiveToString(options.listener?.requestHeaderSize),
            StringDecoder.decode("req(ues)t_b*ody+_si,ze") to AppUtils.positiveToString(options.listener?.requestBodySize),
            StringDecoder.decode("res(pon)se_*hea+der,_si-ze") to AppUtils.positiveToString(options.listener?.responseHeaderSize),
            StringDecoder.decode("res(pon)se_*bod+y_s,ize") to AppUtils.positiveToString(options.listener?.responseBodySize),
            StringDecoder.decode("is_(req)_fo*reg+rou,nd") to AppUtils.flagString(options.connected),
            StringDecoder.decode("is_(res)p_f*ore+gro,und") to AppUtils.flagString(options.active),
            StringDecoder.decode("is_(dat)a_s*ave") to AppUtils.flagString(options.closed),
            StringDecoder.decode("bac(kup)_do*mai+n_c,onf-ig_.sou/rce") to domainConfigSource
    )

	/**
	 * Because && short-circuits, super.shouldReport is not evaluated when the filter rejects the
	 * full URL string from url.toString().
	 */
	override fun shouldReport(): Boolean {
        // reported only when the reporter's filter accepts the url and the default check passes
        return EventReporter.config.filter(url.toString()) && super.shouldReport()
    }
}
