/*
 * Mutable record of one call's timing and size figures: call start and end, DNS, connect, TLS,
 * request and response phase timestamps, plus flags, protocol, proxy use, IP, method and header
 * and body sizes. Callers fill the fields one at a time as phases happen. Every field defaults to
 * zero, false or null, except isReuseConnection, which starts true, so a record nobody writes to
 * reads as a reused connection. equals and hashCode cover all 23 fields, so changing any field of
 * an instance already held in a hashed collection changes its hash.
 */
package app.net2

import app.text.removeMarkers as logObfuscate

class ConnectInfo {
    /**
     * Zero is both the default and the value of any timestamp that was never written, so readers
     * cannot tell "unset" from a real zero.
     */
    var localStartTime: Long = 0
    var callEndTime: Long = 0

    // dns
    var isDnsPause = false
    var dnsStartTime: Long = 0
    var dnsEndTime: Long = 0
    // connect
    var isReuseConnection = true
    /**
     * The connect phase is bracketed by connectStartTime and connectEndTime, with the TLS
     * handshake timestamps recorded separately.
     */
    var connectStartTime: Long = 0
    var tlsStartTime: Long = 0
    var tlsEndTime: Long = 0
    var connectEndTime: Long = 0
    // request
    var requestStartTime: Long = 0
    var requestEndTime: Long = 0
    // response
    var responseStartTime: Long = 0
    var responseEndTime: Long = 0
    var isCacheHit = false

    // info
    var protocol: String? = null
    var isUsedProxy = false
    var connectIp: String? = null
    /**
     * Sizes are kept separately for headers and bodies in each direction, and each starts at 0.
     */
    var requestHeaderSize: Long = 0
    var requestBodySize: Long = 0
    var responseHeaderSize: Long = 0
    var responseBodySize: Long = 0
    var method: String? = null

    /**
     * Compares every field, timestamps included, so two snapshots of the same call taken at
     * different moments are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConnectInfo) return false

        if (localStartTime != other.localStartTime) return false
        if (callEndTime != other.callEndTime) return false
        if (isDnsPause != other.isDnsPause) return false
        if (dnsStartTime != other.dnsStartTime) return false
        if (dnsEndTime != other.dnsEndTime) return false
        if (isReuseConnection != other.isReuseConnection) return false
        if (connectStartTime != other.connectStartTime) return false
        if (tlsStartTime != other.tlsStartTime) return false
        if (tlsEndTime != other.tlsEndTime) return false
        if (connectEndTime != other.connectEndTime) return false
        if (requestStartTime != other.requestStartTime) return false
        if (requestEndTime != other.requestEndTime) return false
        if (responseStartTime != other.responseStartTime) return false
        if (responseEndTime != other.responseEndTime) return false
        if (isCacheHit != other.isCacheHit) return false
        if (protocol != other.protocol) return false
        if (isUsedProxy != other.isUsedProxy) return false
        if (connectIp != other.connectIp) return false
        if (requestHeaderSize != other.requestHeaderSize) return false
        if (requestBodySize != other.requestBodySize) return false
        if (responseHeaderSize != other.responseHeaderSize) return false
        if (responseBodySize != other.responseBodySize) return false
        if (method != other.method) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running total by 31 and adds the next field, in the same order
        // equals checks them. Booleans add 1 or 0, and Int overflow simply wraps. For example,
        // with every field at its default the first step gives 0, then 31*0 plus callEndTime's
        // hash.
        var result = localStartTime.hashCode()
        result = 31 * result + callEndTime.hashCode()
        result = 31 * result + (if (isDnsPause) 1 else 0)
        result = 31 * result + dnsStartTime.hashCode()
        result = 31 * result + dnsEndTime.hashCode()
        result = 31 * result + (if (isReuseConnection) 1 else 0)
        result = 31 * result + connectStartTime.hashCode()
        result = 31 * result + tlsStartTime.hashCode()
        result = 31 * result + tlsEndTime.hashCode()
        result = 31 * result + connectEndTime.hashCode()
        result = 31 * result + requestStartTime.hashCode()
        result = 31 * result + requestEndTime.hashCode()
        result = 31 * result + responseStartTime.hashCode()
        result = 31 * result + responseEndTime.hashCode()
        result = 31 * result + (if (isCacheHit) 1 else 0)
        // A null protocol, connectIp or method adds 0, matching equals, where two nulls compare
        // equal.
        result = 31 * result + (protocol?.hashCode() ?: 0)
        result = 31 * result + (if (isUsedProxy) 1 else 0)
        result = 31 * result + (connectIp?.hashCode() ?: 0)
        result = 31 * result + requestHeaderSize.hashCode()
        result = 31 * result + requestBodySize.hashCode()
        result = 31 * result + responseHeaderSize.hashCode()
        result = 31 * result + responseBodySize.hashCode()
        result = 31 * result + (method?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "${"Req(ues)tRe*spo+nse,Con-nec.tIn/fo(0cal1lSt2art3Tim4e=".logObfuscate()}$localStartTime, c(all)End*Tim+e=$callEndTime, i(sDn)sPa*rse+=$isDnsPause, d(nsS)tar*tTi+me=$dnsStartTime, d(nsE)ndT*ime+=$dnsEndTime, i(sRe)use*Con+nec,t=$isReuseConnection, c(onn)ect*Sta+rtT,ime-=$connectStartTime, t(lsS)tar*tTi+me=$tlsStartTime, t(lsE)ndT*ime+=$tlsEndTime, c(onn)ect*End+Tim,e=$connectEndTime, r(equ)est*Sta+rtT,ime-=$requestStartTime, r(equ)est*End+Tim,e=$requestEndTime, r(esp)ons*eSt+art,Tim-e=$responseStartTime, r(esp)ons*eEn+dTi,me=$responseEndTime, i(sCa)che*Hit+=$isCacheHit, p(rot)oco*l=$protocol, i(sUs)edP*oxy+=$isUsedProxy, c(onn)ect*Ip=$connectIp, r(eqH)ead*erS+ize,=$requestHeaderSize, r(eqB)ody*Siz+e=$requestBodySize, r(esp)Hea*der+Siz,e=$responseHeaderSize, r(esp)Bod*ySi+ze=$responseBodySize, m(eth)od=$method)"
    }


}
