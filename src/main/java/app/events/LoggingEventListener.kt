package app.events

import android.os.SystemClock
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * Base of CallMetricsListener, worked out from it: an OkHttp EventListener that writes one line per
 * event into [log] (CallMetricsListener sends that text as its call record's extra), each line
 * stamped with the milliseconds since the call started, in the manner of OkHttp's own
 * LoggingEventListener. [timestamp] is the clock every record of the subclass is stamped with:
 * the wall clock when [useWallClock] is set (CallMetricsListener then prints its records instead
 * of reporting them), otherwise the device's elapsed-realtime clock.
 */
open class LoggingEventListener(val useWallClock: Boolean) : EventListener() {

    /** This call's event lines, cleared when a call starts. */
    val log = StringBuilder()

    /** When the current call started, on the [timestamp] clock; -1 before callStart. */
    private var startTime = -1L

    val timestamp: Long
        get() = if (useWallClock) System.currentTimeMillis() else SystemClock.elapsedRealtime()

    /** Appends [message] as one line, prefixed with the time since callStart. */
    fun logEvent(message: String) {
        val elapsed = if (startTime < 0) 0L else timestamp - startTime
        log.append('[').append(elapsed).append(" ms] ").append(message).append('\n')
    }

    override fun callStart(call: Call) {
        startTime = timestamp
        log.setLength(0)
        logEvent("callStart: ${call.request()}")
    }

    override fun proxySelectStart(call: Call, url: HttpUrl) {
        logEvent("proxySelectStart: $url")
    }

    override fun proxySelectEnd(call: Call, url: HttpUrl, proxies: List<Proxy>) {
        logEvent("proxySelectEnd: $proxies")
    }

    override fun dnsStart(call: Call, domainName: String) {
        logEvent("dnsStart: $domainName")
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        logEvent("dnsEnd: $inetAddressList")
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        logEvent("connectStart: $inetSocketAddress $proxy")
    }

    override fun secureConnectStart(call: Call) {
        logEvent("secureConnectStart")
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        logEvent("secureConnectEnd: $handshake")
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        logEvent("connectEnd: $protocol")
    }

    override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
        logEvent("connectFailed: $protocol $ioe")
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        logEvent("connectionAcquired: $connection")
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        logEvent("connectionReleased")
    }

    override fun requestHeadersStart(call: Call) {
        logEvent("requestHeadersStart")
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        logEvent("requestHeadersEnd")
    }

    override fun requestBodyStart(call: Call) {
        logEvent("requestBodyStart")
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        logEvent("requestBodyEnd: byteCount=$byteCount")
    }

    override fun requestFailed(call: Call, ioe: IOException) {
        logEvent("requestFailed: $ioe")
    }

    override fun responseHeadersStart(call: Call) {
        logEvent("responseHeadersStart")
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        logEvent("responseHeadersEnd: $response")
    }

    override fun responseBodyStart(call: Call) {
        logEvent("responseBodyStart")
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        logEvent("responseBodyEnd: byteCount=$byteCount")
    }

    override fun responseFailed(call: Call, ioe: IOException) {
        logEvent("responseFailed: $ioe")
    }

    override fun callEnd(call: Call) {
        logEvent("callEnd")
    }

    override fun callFailed(call: Call, ioe: IOException) {
        logEvent("callFailed: $ioe")
    }

    override fun canceled(call: Call) {
        logEvent("canceled")
    }

    override fun satisfactionFailure(call: Call, response: Response) {
        logEvent("satisfactionFailure: $response")
    }

    override fun cacheHit(call: Call, response: Response) {
        logEvent("cacheHit: $response")
    }

    override fun cacheMiss(call: Call) {
        logEvent("cacheMiss")
    }

    override fun cacheConditionalHit(call: Call, cachedResponse: Response) {
        logEvent("cacheConditionalHit: $cachedResponse")
    }
}
