/*
 * Tracks one request's lifecycle through OkHttp event callbacks and reports it as a CallLog.
 * proxySelectStart or requestHeadersStart opens tracking by setting requestPending. The DNS,
 * connect, TLS, cache and response callbacks fill the fields. callFailed, canceled or
 * responseBodyEnd then call finishCall, which reports only while a request is pending. Each
 * connection attempt also gets a NetworkRecord, reported on connectEnd or connectFailed. All state
 * lives in plain mutable fields on this listener. In useWallClock mode, records are printed
 * instead of passed to sendReport.
 */
package app.events

import app.ralratia.holder.ServiceHolder
import app.callcache.CallTagStore
import app.offline.resource.appendListWithSeparator
import app.deviceinfo.DeviceInfoCollector
import app.net.CallResult
import app.share.ShareUtils.Companion.sendReport
import app.socket.appendTexts
import app.text.removeMarkers
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

class CallMetricsListener(val request: Request) : LoggingEventListener(false) {
    /**
     * Set from the response status in responseHeadersEnd and read in responseBodyEnd to pick
     * SUCCESS or FAILURE.
     */
    var success = false
    /**
     * Guards finishCall, so only the first terminal callback after a start produces a report.
     */
    var requestPending = false
    var dnsRecord: DnsRecord? = null
    var connectionRecord: NetworkRecord? = null
    var cacheHit = false
    var proxied = false
    var url = request.url
    var method = request.method
    /**
     * -1 marks a time not yet recorded; the connect times return to -1 after each report.
     */
    var callStartTime = -1L
    var callEndTime = -1L
    var connectStartTime = -1L
    var connectEndTime = -1L
    var result = CallResult.NONE
    /**
     * Phase starts set this to an error tag that their success callback clears. If dnsStart runs
     * and the call fails before dnsEnd, the report keeps the DNS error tag.
     */
    var code = removeMarkers("")
    var reason = removeMarkers("")

    // Reports the finished call and resets the per-request state.
    fun finishCall(callResult: CallResult, call: Call) {
        // A cancel or failure arriving after the response already finished the call returns here
        // instead of reporting twice.
        if (!requestPending) {
            return
        }

        logEvent(removeMarkers("wit(hRe)que*stE+nd"))
        result = callResult
        callEndTime = timestamp
        requestPending = false
        val url1 = request.url
        val url2 = url
        // The call tag is looked up by Call under CallTagStore.lock. In useWallClock mode extra
        // gets the removeMarkers fallback instead of the accumulated log.
        val callLog = CallLog(
            url1,
            url2.scheme,
            url2.host,
            url2.port,
            url2.encodedPath,
            method,
            cacheHit,
            proxied,
            dnsRecord = dnsRecord,
            callTag = synchronized(CallTagStore.lock) { CallTagStore.callTags[call] },
            connectionRecord?.connectIp,
            connectStartTime,
            connectEndTime,
            callStartTime,
            callEndTime,
            result,
            code,
            reason,
            if (useWallClock) removeMarkers("") else log.toString()
        )
        // callLog has already captured the values, so resetting before sending lets a follow-up
        // request on this listener start with cleared fields; callStartTime is overwritten at the
        // next start.
        url = request.url
        cacheHit = false
        method = request.method
        connectStartTime = -1L
        connectEndTime = -1L
        callEndTime = -1L
        result = CallResult.NONE
        code = removeMarkers("")
        reason = removeMarkers("")
        dnsRecord = null
        connectionRecord = null
        if (useWallClock) {
            println(callLog)
        } else {
            sendReport(callLog)
        }

        DeviceInfoCollector.getNetworkInfo().javaClass

    }

    override fun cacheConditionalHit(
        call: Call,
        response: Response
    ) {
        super.cacheConditionalHit(call, response)
    }

    override fun cacheHit(
        call: Call,
        response: Response
    ) {
        super.cacheHit(call, response)
        // No call here touches the connect fields, so for a cache-served call the times stay -1
        // and connectionRecord stays null.
        cacheHit = true
    }

    override fun cacheMiss(
        call: Call
    ) {
        super.cacheMiss(call)
        cacheHit = false
    }

    override fun callEnd(
        call: Call
    ) {
        super.callEnd(call)
    }

    /**
     * Falls back to a fixed text when the exception has no message, then reports FAILURE.
     */
    override fun callFailed(
        call: Call,
        ioe: IOException
    ) {
        super.callFailed(call, ioe)
        reason = ioe.message ?: removeMarkers("No (Mes)sag*e E+rro,r")
        finishCall(CallResult.FAILURE, call)
    }

    override fun callStart(
        call: Call
    ) {
        super.callStart(call)
        // Only sets the start time; requestPending stays unset until proxySelectStart or
        // requestHeadersStart, and proxySelectStart overwrites this time.
        callStartTime = timestamp
        method = call.request().method
    }

    override fun canceled(
        call: Call
    ) {
        super.canceled(call)
        finishCall(CallResult.CANCEL, call)
    }

    /**
     * Completes the current attempt's record and reports it. connectEndTime follows the latest
     * attempt, while connectStartTime keeps the first. For example, an attempt started at 100 that
     * fails at 300 and a retry that ends at 500 leave 100 and 500.
     */
    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        connectionRecord?.apply {
            durationEnd = timestamp
            success = true
        }

        connectEndTime = timestamp
        code = removeMarkers("")

        connectionRecord?.let {
            if (useWallClock) {
                println(it)
            } else {
                sendReport(it)
            }
        }

        DeviceInfoCollector.getNetworkInfo().javaClass
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        // Marks the attempt failed, reports its record and leaves the tcp error tag and message as
        // the call's code and reason.
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        val message = ioe.message ?: removeMarkers("cli(ent): c*onn+ect, fa-ilu.re")
        connectionRecord?.apply {
            durationEnd = timestamp
            secureEnd = timestamp
            success = false
            reason = message
        }
        connectEndTime = timestamp
        code = removeMarkers("tcp(_er)ror")
        reason = message

        connectionRecord?.let {
            if (useWallClock) {
                println(it)
            } else {
                sendReport(it)
            }
        }

        DeviceInfoCollector.getNetworkInfo().javaClass
    }

    override fun connectStart(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy
    ) {
        // Each attempt replaces connectionRecord with a new record, but the call-level start time
        // is set only once.
        super.connectStart(call, inetSocketAddress, proxy)
        if (connectStartTime == -1L) {
            connectStartTime = timestamp
        }
        connectionRecord = NetworkRecord(
            inetSocketAddress.address.hostName,
            connectIp = inetSocketAddress.address.hostAddress,
            proxied,
            timestamp,
            success = false
        )
        code = removeMarkers("tcp(_er)ror")
    }

    /**
     * For a reused pooled connection, no connect events fire, so a record is created here with
     * start 0 and success true. A non-direct route also marks the call as proxied.
     */
    override fun connectionAcquired(
        call: Call,
        connection: Connection
    ) {
        super.connectionAcquired(call, connection)
        if (connection.route().proxy != Proxy.NO_PROXY) {
            proxied = true
        }
        val inetAddress = connection.socket().inetAddress
        if (connectionRecord == null) {
            connectionRecord = NetworkRecord(
                inetAddress.hostName,
                inetAddress.hostAddress,
                proxied,
                0,
                success = true
            )
        }
    }

    override fun connectionReleased(
        call: Call,
        connection: Connection
    ) {
        super.connectionReleased(call, connection)
    }

    override fun dnsEnd(
        call: Call,
        domain: String,
        response: List<InetAddress>
    ) {
        // The message lambda builds its text only when it is printed or logged in debug mode.
        super.dnsEnd(call, domain, response)
        val message = {
            val builder = StringBuilder()
            builder.append(removeMarkers("Dom(ain): "))
            builder.appendTexts(domain, " ->( Ad)dre*ss:+ ")
            builder.appendListWithSeparator(response, '}')
        }
        if (useWallClock) {
            println(message())
        } else {
            if (DeviceInfoCollector.getNetworkInfo().debugMode) {
                ServiceHolder.service.d(removeMarkers("Net(Eve)ntL*ist+ene,r"), message())
            }
        }
        // This does nothing when no dnsStart created a record.
        dnsRecord?.dnsEndTime = timestamp
        code = removeMarkers("")
    }

    override fun dnsStart(
        call: Call,
        domain: String
    ) {
        super.dnsStart(call, domain)
        val timestamp = timestamp
        // Each lookup replaces the previous record; the end time stays -1 until dnsEnd.
        dnsRecord = DnsRecord().apply {
            this.domain = domain
            dnsStartTime = timestamp
            dnsEndTime = -1L
        }
        code = removeMarkers("dns(_er)ror")
    }

    override fun proxySelectEnd(
        call: Call,
        url: HttpUrl,
        proxies: List<Proxy>
    ) {
        super.proxySelectEnd(call, url, proxies)
        // Only the first proxy in the list is checked; an empty list leaves proxied unchanged.
        val firstProxy = proxies.firstOrNull()

        if (firstProxy != null && firstProxy != Proxy.NO_PROXY) {
            proxied = true
        }
    }

    /**
     * Unlike requestHeadersStart, this always restarts tracking. It combines the selected URL's
     * scheme, host and port with the original request's encoded path.
     */
    override fun proxySelectStart(
        call: Call,
        url: HttpUrl
    ) {
        super.proxySelectStart(call, url)
        val url2 = url.newBuilder().encodedPath(request.url.encodedPath).build()
        logEvent(removeMarkers("wit(hRe)que*stS+tar,t"))
        this.url = url2
        callStartTime = timestamp
        requestPending = true
    }

    override fun requestBodyEnd(
        call: Call,
        byteCount: Long
    ) {
        super.requestBodyEnd(call, byteCount)
    }

    override fun requestBodyStart(
        call: Call
    ) {
        super.requestBodyStart(call)
    }

    override fun requestFailed(
        call: Call,
        ioe: IOException
    ) {
        super.requestFailed(call, ioe)
    }

    override fun requestHeadersEnd(
        call: Call,
        request: Request
    ) {
        // Takes url and method from the request actually sent, which can differ from the
        // constructor's request.
        super.requestHeadersEnd(call, request)
        url = request.url
        method = request.method
    }

    override fun requestHeadersStart(
        call: Call
    ) {
        super.requestHeadersStart(call)
        // Starts tracking only when proxy selection did not already do so, for example on a reused
        // connection.
        if (!requestPending) {
            val url1 = request.url

            logEvent(removeMarkers("wit(hRe)que*stS+tar,t"))
            url = url1
            callStartTime = timestamp
            requestPending = true
        }
        method = request.method
    }

    override fun responseBodyEnd(
        call: Call,
        byteCount: Long
    ) {
        // success comes from the last responseHeadersEnd, so a non-2xx body still reports FAILURE.
        super.responseBodyEnd(call, byteCount)
        finishCall(if (success) CallResult.SUCCESS else CallResult.FAILURE, call)
    }

    override fun responseBodyStart(
        call: Call
    ) {
        super.responseBodyStart(call)
    }

    override fun responseFailed(
        call: Call,
        ioe: IOException
    ) {
        super.responseFailed(call, ioe)
    }

    override fun responseHeadersEnd(
        call: Call,
        response: Response
    ) {
        super.responseHeadersEnd(call, response)
        code = response.code.toString()
        success = response.isSuccessful
        reason = response.message
    }

    override fun responseHeadersStart(
        call: Call
    ) {
        super.responseHeadersStart(call)
    }

    override fun satisfactionFailure(
        call: Call,
        response: Response
    ) {
        // Records only the status code; success and reason keep earlier values.
        super.satisfactionFailure(call, response)
        code = response.code.toString()
    }

    /**
     * Only the TLS end time is recorded; the record was already reported by connectEnd.
     */
    override fun secureConnectEnd(
        call: Call,
        handshake: Handshake?
    ) {
        super.secureConnectEnd(call, handshake)
        connectionRecord?.apply {
            secureEnd = timestamp
        }
    }

    override fun secureConnectStart(
        call: Call
    ) {
        super.secureConnectStart(call)
        connectionRecord?.apply {
            secureStart = timestamp
        }
    }
}
