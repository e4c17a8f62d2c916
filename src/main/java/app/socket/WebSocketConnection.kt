/*
 * Keeps one reconnecting WebSocket on top of OkHttp's RealWebSocket. A caller of connectInternal
 * wakes a long-lived background coroutine, which runs connectWithRetry; each attempt in openSocket
 * builds a request and suspends until ConnectionListener resumes it from onOpen or onFailure. The
 * listener ignores callbacks from any socket other than the connection's current `socket`.
 * Otherwise it moves `state` through changeState, which forwards each transition to
 * externalStateListener, and it passes incoming frames to internalMessageHandler. Three
 * continuations hand control between the coroutines: reconnectWaiter for the parked loop,
 * pendingOpen for the waiting caller, and retryPolicy.waiter for the backoff sleep. destroy sets
 * closing, cancels the loop, releases any waiting caller and forces DEAD.
 */
package app.socket

import android.os.SystemClock
import android.util.Base64
import app.analytics.ContentUsedEvent as ConnectedEvent
import app.analytics.ConnectionAction
import app.analytics.DomainReplaceEvent
import app.analytics.EventReporter
import app.analytics.ReasonEvent as ReleaseEvent
import app.analytics.SocketEvent
import app.analytics.ReceiveEvent as SocketStatusEvent
import app.analytics.TimingEvent
import app.codec.HeaderEncoder
import app.response2.PersistentUrlInfo
import app.response2.WsConnector
import app.filter.AppLogger
import app.filter.TimeFormatter as LogStamp
import app.gson.GsonHolder
import app.rpc.EncodeType
import app.rpc.PersistentConnectionInfo
import app.debug.ViewUtils
import app.text.AppHelper
import com.alnera.lib.domain_optimization_api.utils.HttpUrl
import com.alnera.lib.cyvaren.base.utils.NetUrl
import com.alnera.lib.scommon.Code
import com.alnera.lib.scommon.RspNotifyControl
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.threadFactory
import okhttp3.internal.ws.RealWebSocket
import okio.ByteString
import java.util.Random
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.math.pow
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * 单次 WebSocket 连接尝试的监听者，把 OkHttp 的回调转发给 [WebSocketConnection]。
 *
 * 只处理当前持有的 socket 的事件，其它 socket 的事件只记录日志。
 *
 * @property url 本次连接的地址。
 * @property connection 所属的连接。
 * @property continuation 等待连接结果的协程。
 */
class ConnectionListener(
    val url: String,
    val connection: WebSocketConnection,
    val continuation: CancellableContinuation<ConnectResult>
) : WebSocketListener() {

    /**
     * 连接已建立。
     *
     * @param webSocket 打开的 WebSocket。
     * @param response HTTP 升级响应。
     */
    override fun onOpen(webSocket: WebSocket, response: Response) {
        // The log comes before the identity check, so callbacks from abandoned sockets are still
        // recorded.
        AppLogger.logInfo(
            AppHelper.removeMarkers("Web(Soc)ket"),
            "$webSocket" + AppHelper.removeMarkers(", ") + url
                    + " op(en!), s*ock+etI,d:" + connection.socketId
                    + AppHelper.removeMarkers(" re(spo)nse*:") + "$response"
        )
        // Each openSocket call replaces `socket` and disconnect sets it to null. This comparison
        // therefore discards callbacks from an attempt that was cancelled, timed out or
        // superseded, so a late event cannot overwrite the state of the current attempt.
        if (webSocket != connection.socket) {
            AppLogger.logWarn(
                AppHelper.removeMarkers("Web(Soc)ket"),
                AppHelper.removeMarkers("not( sa)me *web+soc,ket- in. li/ste0ner1:") + "$webSocket"
                        + AppHelper.removeMarkers(", h(old):") + "${connection.socket}"
            )
            return
        }
        // The snapshot carries the HTTP upgrade status into the listener notification, for example
        // netCode 101 with the response message.
        connection.changeState(
            connection.snapshot().copy(netCode = response.code, netMessage = response.message),
            ConnectionState.OPEN
        )
        // The continuation may already have been cancelled by withTimeoutOrNull in
        // connectWithRetry. Checking isActive keeps a late open from resuming it a second time.
        if (continuation.isActive) {
            continuation.resume(
                ConnectResult(
                    true,
                    connection, 0
                )
            )
        }
        // The report is sent after the resume, so the waiting round can continue before the event
        // is recorded.
        connection.reportEvent(
            url,
            SocketEvent.WEBSOCKET_OPEN,
            AppHelper.removeMarkers("")
        )
    }

    /**
     * Invoked when both peers have indicated that no more messages will be transmitted and the
     * connection has been successfully released.
     *
     * @param webSocket
     * @param code close code sent by the peer.
     * @param reason close reason sent by the peer.
     */
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        AppLogger.logInfo(
            AppHelper.removeMarkers("Web(Soc)ket"),
            "$webSocket" + AppHelper.removeMarkers(", ") + "$url"
                    + AppHelper.removeMarkers(" cl(ose)d! *cod+e:") + "$code" + AppHelper.removeMarkers(", r(eas)on:") + reason
        )
        if (webSocket != connection.socket) {
            AppLogger.logWarn(
                AppHelper.removeMarkers("Web(Soc)ket"),
                AppHelper.removeMarkers("not( sa)me *web+soc,ket- in. li/ste0ner1:") + "$webSocket"
                        + AppHelper.removeMarkers(", h(old):") + "${connection.socket}"
            )
            return
        }
        // onClosed is the last transition of a socket that was closed normally; unlike onOpen and
        // onFailure, it resumes no continuation.
        connection.changeState(
            connection.snapshot().copy(netCode = code, netMessage = reason),
            ConnectionState.CLOSED
        )
        // buildUrl puts baseUrl's host back into the request URL, so close reports are grouped
        // under the configured domain even when a backup host was used.
        connection.reportEvent(
            connection.buildUrl(webSocket.request()),
            SocketEvent.WEBSOCKET_CLOSE,
            "cod(e:" + code + ", m(sg:" + reason
        )
    }

    /**
     * 收到二进制消息，交给消息处理者。
     *
     * @param webSocket
     * @param bytes the payload of the message.
     */
    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        // The URL is computed before the identity check because the log line needs it even for
        // stale sockets.
        val url = connection.buildUrl(webSocket.request())
        AppLogger.logInfo(
            AppHelper.removeMarkers("Web(Soc)ket"),
            "$webSocket" + AppHelper.removeMarkers(", ") + "$url"
                    + AppHelper.removeMarkers(" on( by)te *mes+sag,e s-ize. ") + "${bytes.size}"
        )
        if (webSocket != connection.socket) {
            AppLogger.logWarn(
                AppHelper.removeMarkers("Web(Soc)ket"),
                AppHelper.removeMarkers("not( sa)me *web+soc,ket- in. li/ste0ner1:") + "$webSocket"
                        + AppHelper.removeMarkers(", h(old):") + "${connection.socket}"
            )
            return
        }
        // A handler exception is caught and only logged, so it stays inside this callback.
        try {
            connection.internalMessageHandler?.onPacket(
                connection.snapshot(),
                bytes.toByteArray()
            )
        } catch (e: Exception) {
            AppLogger.logErrorWithCause(
                AppHelper.removeMarkers("Web(Soc)ket"),
                "$webSocket" + ", $url"
                        + " on( by)te *mes+sag,e e-xce.pti/on!", e
            )
        }
    }

    /**
     * 收到文本消息，按 UTF-8 转成字节后交给消息处理者。
     *
     * @param webSocket
     * @param text a string (received from a text frame).
     */
    override fun onMessage(webSocket: WebSocket, text: String) {
        val url = connection.buildUrl(webSocket.request())
        AppLogger.logInfo(
            AppHelper.removeMarkers("Web(Soc)ket"),
            "$webSocket" + AppHelper.removeMarkers(", ") + "$url"
                    + AppHelper.removeMarkers(" on( te)xt *mes+sag,e s-ize. ") + "${text.length}"
        )
        if (webSocket != connection.socket) {
            AppLogger.logWarn(
                AppHelper.removeMarkers("Web(Soc)ket"),
                AppHelper.removeMarkers("not( sa)me *web+soc,ket- in. li/ste0ner1:") + "$webSocket"
                        + AppHelper.removeMarkers(", h(old):") + "${connection.socket}"
            )
            return
        }
        try {
            // Text frames are re-encoded as UTF-8 bytes, so the handler receives both frame kinds
            // through the same ByteArray path.
            connection.internalMessageHandler?.onPacket(
                connection.snapshot(),
                text.toByteArray(Charsets.UTF_8)
            )
        } catch (e: Exception) {
            AppLogger.logErrorWithCause(
                AppHelper.removeMarkers("Web(Soc)ket"),
                "$webSocket" + ", $url"
                        + " on( te)xt *mes+sag,e e-xce.pti/on!", e
            )
        }
    }

    /**
     * Invoked when the remote peer has indicated that no more incoming messages will be transmitted.
     *
     * @param webSocket
     * @param code close code sent by the peer.
     * @param reason close reason sent by the peer.
     */
    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        AppLogger.logInfo(
            AppHelper.removeMarkers("Web(Soc)ket"),
            "$webSocket" + AppHelper.removeMarkers(", ") + "$url"
                    + AppHelper.removeMarkers(" cl(osi)ng!* co+de:") + "$code" + AppHelper.removeMarkers(", r(eas)on:") + reason
        )
        if (webSocket != connection.socket) {
            AppLogger.logWarn(
                AppHelper.removeMarkers("Web(Soc)ket"),
                AppHelper.removeMarkers("not( sa)me *web+soc,ket- in. li/ste0ner1:") + "$webSocket"
                        + AppHelper.removeMarkers(", h(old):") + "${connection.socket}"
            )
            return
        }
        // Only the state changes here; the close event is reported later from onClosed.
        connection.changeState(
            connection.snapshot().copy(netCode = code, netMessage = reason),
            ConnectionState.CLOSING
        )
    }

    /**
     * 连接失败。若响应头带有服务端的拒绝信息，会按当前编码格式解析后一并上报。
     *
     * @param webSocket 失败的 WebSocket。
     * @param t 失败原因。
     * @param response 失败时的响应，可能为 null。
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        AppLogger.logError(
            AppHelper.removeMarkers("Web(Soc)ket"),
            "$webSocket" + AppHelper.removeMarkers(", ") + "$url"
                    + AppHelper.removeMarkers("  f(ail)ure*! T+hro,wab-le:") + "$t"
                    + AppHelper.removeMarkers(", r(esp)ons*e:") + "$response"
        )
        if (webSocket != connection.socket) {
            AppLogger.logWarn(
                AppHelper.removeMarkers("Web(Soc)ket"),
                AppHelper.removeMarkers("not( sa)me *web+soc,ket- in. li/ste0ner1:") + "$webSocket"
                        + AppHelper.removeMarkers(", h(old):") + "${connection.socket}"
            )
            return
        }
        // The server's rejection detail, if any, arrives in a response header. For PROTOBUF it is
        // Base64-decoded with NO_WRAP and then parsed by the adapter; for JSON Gson parses the
        // text directly. With no response or no header, control is null, which later selects the
        // network-failure report.
        val control = response?.headers?.get(AppHelper.removeMarkers("X-R(spc)ont*rol+-Bi,n"))
            ?.let {
                when (connection.wireFormat) {
                    EncodeType.PROTOBUF -> RspNotifyControl.ADAPTER.decode(
                        Base64.decode(
                            it,
                            Base64.NO_WRAP
                        )
                    )

                    EncodeType.JSON -> GsonHolder.gson.getAdapter(RspNotifyControl::class.java).fromJson(it)
                }.also { AppLogger.logInfo(AppHelper.removeMarkers("Web(Soc)ket"), AppHelper.removeMarkers("web(soc)ket* fa+il ,con-tro.l:") + "$it") }
            }
        // Example: a failure with no HTTP response records netCode 100000 and a message built from
        // the exception class and message. With no control, it records rejectedCode -1 and the
        // empty reason.
        val info = connection.snapshot()
        connection.changeState(
            info.copy(
                netCode = response?.code ?: 100000,
                netMessage = response?.message
                    ?: (AppHelper.removeMarkers("exc(ept)ion*:") + t.javaClass.toString()
                            + AppHelper.removeMarkers(",ms(g:") + t.message),
                rejectedCode = control?.result?.code ?: -1L,
                rejectedReason = control?.result?.message ?: AppHelper.removeMarkers(""),
            ),
            ConnectionState.CLOSED
        )
        // The control is passed in the result so connectWithRetry can check its code and decide
        // whether to stop retrying.
        if (continuation.isActive) {
            continuation.resume(
                ConnectResult(
                    false,
                    control,
                    t,
                    connection
                )
            )
        }
        // A decoded control means the server refused the connection; otherwise the failure is
        // reported as a network error with the exception class and message.
        if (control != null)
            connection.reportEvent(
                connection.buildUrl(webSocket.request()),
                SocketEvent.WEBSOCKET_SERVICE_REJECT_CONNECT,
                AppHelper.removeMarkers("cod(e:") + control.result?.code
                        + AppHelper.removeMarkers(", m(sg:") + control.result?.message
            )
        else
            connection.reportEvent(
                connection.buildUrl(webSocket.request()),
                SocketEvent.WEBSOCKET_NET_FAILURE,
                AppHelper.removeMarkers("cla(ss:") + t.javaClass.toString()
                        + AppHelper.removeMarkers(", m(sg:") + t.message
            )
    }
}

/* -------------------------------------------------------------------------- */

/**
 * 一条可自动重连的 WebSocket 连接。
 *
 * 连接由后台任务 [scope] 发起，[connectInternal] 负责唤醒该任务并等待连接结果。
 *
 * @property httpClient OkHttp 客户端。
 * @property encoder 把 [baseUrl] 解析为实际连接地址。
 * @property baseUrl 原始连接地址。
 * @property token 连接使用的 token。
 * @property wireFormat 消息编码格式。
 * @property publicParams 公共参数。
 * @property requestControl 请求控制参数。
 * @property internalMessageHandler 消息处理者。
 * @property externalStateListener 状态变化监听者。
 * @property timeout 单次连接超时（ms），0 表示不超时。
 */
class WebSocketConnection(
    val httpClient: OkHttpClient,
    val encoder: WsConnector,
    val baseUrl: String,
    val token: String,
    val wireFormat: EncodeType,
    val publicParams: ByteArray,
    val requestControl: ByteArray,
    var internalMessageHandler: PacketCallback?,
    var externalStateListener: StateListener?,
    val timeout: Long,
) : WebSocketListener() {
    /** 每次发起连接时重新生成，用于区分同一连接对象的多次连接。*/
    var socketId: String? = null

    /** 最近一次的连接结果。*/
    var lastResult: ConnectResult? = null

    /** 当前连接的 WebSocket 对象。null if 连接未建立。*/
    var socket: RealWebSocket? = null

    /** 为 true 时不再重连。*/
    @Volatile
    var closing: Boolean = false

    /** 后台连接任务等待唤醒时持有的协程。*/
    var reconnectWaiter: Continuation<Int>? = null

    /** 等待连接结果的协程，none if 没有调用者在等待。*/
    var pendingOpen: Continuation<ConnectResult>? = null

    /** 连接对象的唯一标识。*/
    val clientId: String = UUID.randomUUID().toString()

    /** 保证同一时刻至多一个 [connectInternal] 在执行。*/
    val lock = Mutex()

    /** 保护 [state] 的读取与断开流程。*/
    val stateLock = Mutex()

    /** 当前连接状态。*/
    var state = ConnectionState.INITIALIZED

    /** 重试策略。*/
    val retryPolicy = RetryPolicy

    /** 是否为第一次连接，之后的连接会带上重新加入的标记。*/
    var firstConnection = true

    /** 后台连接任务：每次被唤醒后执行一轮带重试的连接，并把结果交给等待者。*/
    val scope: Job = CoroutineScope(Dispatchers.IO).launch {
        // Each pass parks until connectInternal resumes reconnectWaiter (the Int value is not
        // used), runs one full retry round, and hands the result to pendingOpen. closing is
        // checked only between passes; destroy also cancels the job, which ends a parked or
        // sleeping pass.
        while (!closing) {
            // reconnectWaiter is published from inside the suspend block; connectInternal polls
            // for it before resuming.
            suspendCancellableCoroutine<Int> { reconnectWaiter = it }
            val result = connectWithRetry()
            // pendingOpen is cleared after the resume so a later round cannot resume the same
            // continuation twice.
            pendingOpen?.resume(result)
            pendingOpen = null
        }
    }

    /**
     * 反复尝试连接，直到成功、被服务端明确拒绝或连接被关闭。
     */
    suspend fun connectWithRetry(): ConnectResult {
        // If closing is already set, the loop body never runs and this plain failure (no control,
        // no error) is returned.
        var result = ConnectResult(false, this, 0)
        var startTime = 0L
        while (!closing) {
            // Each attempt first releases the previous socket: an OPEN socket is closed, a
            // CONNECTING one is cancelled, and `socket` is set to null so its late callbacks are
            // filtered.
            disconnect()
            startTime = SystemClock.elapsedRealtime()
            // The location is resolved again on every attempt, so the encoder can give a different
            // finalUrl or backup each time.
            val location = encoder.parseUrlInfo(baseUrl)
            val attempt: ConnectResult
            // A timeout of 0 waits without limit until the listener reports open or failure.
            if (timeout == 0L) {
                attempt = openSocket(location)
            } else {
                // On timeout, withTimeoutOrNull cancels the suspended openSocket and returns null.
                // The socket is still in CONNECTING, so disconnect cancels it and clears `socket`,
                // and any later listener callback is ignored.
                val timed = withTimeoutOrNull(timeout) { openSocket(location) }
                if (timed != null) {
                    attempt = timed
                } else {
                    disconnect()
                    attempt = ConnectResult(false, this, 0)
                    reportEvent(
                        location.finalUrl,
                        SocketEvent.WEBSOCKET_CONNECT_TIMEOUT,
                        AppHelper.removeMarkers("web(soc)ket* co+nne,ct -tim.eou/t, 0tim1eou2t:") + timeout
                    )
                }
            }
            // The timing event carries the retry count and delay as they stood before this
            // attempt's backoff update.
            EventReporter.report(
                TimingEvent(
                    location.finalUrl,
                    clientId,
                    socketId ?: AppHelper.removeMarkers(""),
                    ConnectionAction.RECONNECT,
                    retryPolicy.retryCount,
                    retryPolicy.retryDelay
                )
            )
            // A backup means the encoder replaced the host. The report pairs the original host
            // with the host parsed from finalUrl, or with the empty string if parsing throws.
            if (location.backup != null) {
                val host = try {
                    NetUrl.UrlParser.parse(location.finalUrl).host
                } catch (e: Exception) {
                    AppHelper.removeMarkers("")
                }
                EventReporter.report(
                    DomainReplaceEvent(
                        location.finalUrl,
                        clientId,
                        socketId ?: AppHelper.removeMarkers(""),
                        location.backup.originalHost,
                        host,
                        location.url,
                    )
                )
            }
            // 连接成功或服务端明确拒绝（未授权、token 过期、封禁）时不再重试
            val code = attempt.control?.result?.code?.toInt()
            // A null control gives a null code, which matches none of the rejection codes. A
            // matching rejection ends the loop with a failed result, which becomes DEAD below.
            if (attempt.success
                || code == Code.CODE_UNAUTH.value
                || code == Code.CODE_TOKEN_AGED.value
                || code == Code.CODE_BANNED.value
            ) {
                result = attempt
                break
            }
            // 指数退避：前 8 次按 2^n 倍增长延迟
            if (retryPolicy.backoffEnabled) {
                // Worked example with baseDelay B: retryCount 0 gives B, 3 gives 8B, 7 gives 128B.
                // From 8 on, the delay is no longer changed and stays at 128B.
                val attempts = retryPolicy.retryCount
                if (attempts < 8) {
                    retryPolicy.retryDelay = retryPolicy.baseDelay * 2.0.pow(attempts).toLong()
                }
            } else {
                // Without backoff, every retry waits a fixed 480000 ms, which is eight minutes.
                retryPolicy.retryDelay = 480000L
            }
            // The count is raised after the delay is computed, so the first retry uses 2^0.
            retryPolicy.retryCount++
            suspendCancellableCoroutine<Unit> { cont ->
                retryPolicy.waiter = cont
                // A separate IO job sleeps for retryDelay and resumes through retryPolicy.waiter.
                // If this coroutine is cancelled during the wait, as destroy does,
                // invokeOnCancellation cancels that job.
                val delayJob = CoroutineScope(Dispatchers.IO).launch {
                    delay(retryPolicy.retryDelay)
                    retryPolicy.waiter?.resume(Unit)
                }
                cont.invokeOnCancellation { delayJob.cancel() }
            }
            // result keeps the latest failed attempt, so a loop stopped by closing returns that
            // failure with its control and error.
            result = attempt
        }
        // The policy is reset once per round, whether the round succeeded or failed.
        RetryPolicy.reset()
        lastResult = result
        // A failed round is final: the state becomes DEAD with the rejection fields.
        // connectInternal then returns lastResult for DEAD instead of starting a new round.
        if (!result.success) {
            val info = snapshot()
            val rejectedCode = result.control?.result?.code ?: -1L
            val rejectedReason = result.control?.result?.message ?: AppHelper.removeMarkers("")
            changeState(
                info.copy(rejectedCode = rejectedCode, rejectedReason = rejectedReason),
                ConnectionState.DEAD
            )
        } else {
            // After the first success firstConnection is false, so later requests send "true" in
            // the rejoin header. The duration measures only the successful attempt; for example, a
            // start at 10000 ms and success at 10350 ms gives 350.
            val now = SystemClock.elapsedRealtime()
            firstConnection = false
            // The URL is resolved from the encoder again here, not taken from the attempt's
            // location.
            val url = encoder.parseUrlInfo(baseUrl).finalUrl
            val message = AppHelper.removeMarkers("con(nec)t s*ucc+ess")
            EventReporter.report(
                ConnectedEvent(
                    url,
                    clientId,
                    socketId ?: AppHelper.removeMarkers(""),
                    message,
                    now - startTime
                )
            )
        }
        return result
    }

    /**
     * 一次具体的连接尝试：创建 [RealWebSocket] 并等待 [ConnectionListener] 给出结果。
     */
    suspend fun openSocket(location: PersistentUrlInfo): ConnectResult {
        // The continuation goes to the listener, so this suspension ends only when onOpen or
        // onFailure resumes it, or when the caller's timeout cancels it.
        return suspendCancellableCoroutine { cont ->
            val url = location.finalUrl
            // The headers carry publicParams and requestControl encoded by HeaderEncoder for
            // wireFormat, the wireFormat name, the raw token, and the negation of firstConnection.
            val request = Request.Builder()
                .header(
                    AppHelper.removeMarkers("X-P(ubp)ara*-Bi+n"),
                    HeaderEncoder.instance.encode(publicParams, wireFormat)
                )
                .header(AppHelper.removeMarkers("Con(ten)t-T*ype"), "$wireFormat")
                .header(
                    AppHelper.removeMarkers("X-R(eqc)ont*rol+-Bi,n"),
                    HeaderEncoder.instance.encode(requestControl, wireFormat)
                )
                .header(AppHelper.removeMarkers("X-T(oke)n-B*in"), token)
                .header(AppHelper.removeMarkers("X-R(ejo)in-*Bin"), "${!firstConnection}")
                .url(url)
                .build()
            // A fresh socketId is created before the socket, so the log, snapshots and events of
            // this attempt carry it.
            socketId = UUID.randomUUID().toString()
            AppLogger.logInfo(
                AppHelper.removeMarkers("Web(Soc)ket"),
                AppHelper.removeMarkers("ws (req)ues*t：") + LogStamp.now()
                        + AppHelper.removeMarkers("\nho(st:") + url
                        + AppHelper.removeMarkers("\nui(d:") + ViewUtils.listener?.paramProvider?.uid
                        + AppHelper.removeMarkers("\nco(nte)ntT*ype+:") + "$wireFormat"
                        // 只记录请求头名称，避免 token 写入日志
                        + AppHelper.removeMarkers("\nhe(ade)r:") + "${request.headers.names()}"
                        + AppHelper.removeMarkers("soc(ket)Id:") + "$socketId"
                        + AppHelper.removeMarkers(" \np(ub_)par*ams+:") + String(
                    publicParams,
                    Charsets.UTF_8
                ) + AppHelper.removeMarkers("\nre(q_c)tl:") + String(
                    requestControl,
                    Charsets.UTF_8
                ) +
                        AppHelper.removeMarkers(" \ns(dkV)er:*1.5+.8")
            )
            // Each attempt gets its own TaskRunner, built on a daemon thread factory.
            val runner = TaskRunner(
                TaskRunner.RealBackend(
                    threadFactory(AppHelper.removeMarkers("Okh(ttp)WST*ask+Run,ner"), true)
                )
            )
            val random = Random()
            // The ping interval works out to 15000 ms.
            val pingInterval = 15.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
            val listener = ConnectionListener(url, this@WebSocketConnection, cont)
            // `socket` is assigned before connect, so the listener's identity check already
            // matches when the first callback arrives.
            socket = RealWebSocket(
                runner,
                request,
                listener,
                random,
                pingInterval,
                null,/* extensions */
                1024L/* minimumDeflateSize */
            )
            // CONNECTING is recorded before connect() starts, so it never overwrites a state set by
            // the listener. disconnect() relies on it to cancel rather than close.
            changeState(snapshot(), ConnectionState.CONNECTING)
            // connect returns immediately; the result comes back through the listener.
            socket?.connect(httpClient)
        }
    }

    /** 把请求地址的域名换回 [baseUrl] 的域名，用于上报。*/
    fun buildUrl(request: Request): String {
        // Only the host changes. A request to a backup host keeps its scheme, path and query but
        // takes baseUrl's host.
        return HttpUrl.Parser.parse(request.url.toString())
            .copy(host = HttpUrl.Parser.parse(baseUrl).host)
            .toString()
    }

    /**
     * 断开连接。
     */
    suspend fun disconnect() {
        // Runs under stateLock, so getState cannot read the state in the middle of this
        // transition.
        stateLock.withLock {
            AppLogger.logInfo(
                AppHelper.removeMarkers("Web(Soc)ket"),
                "$socket" + AppHelper.removeMarkers(", r(ele)ase*!")
            )
            when (state) {
                ConnectionState.OPEN -> {
                    // Close code 1000 is the WebSocket normal-closure code. CLOSED is set right
                    // away instead of waiting for onClosed; that later callback is ignored because
                    // `socket` is cleared below.
                    socket?.close(1000, AppHelper.removeMarkers("nor(mal) cl*osu+re"))
                    changeState(snapshot(), ConnectionState.CLOSED)
                }

                ConnectionState.CONNECTING -> {
                    socket?.cancel()
                    changeState(snapshot(), ConnectionState.CLOSED)
                }

                else -> {}
            }
            // `socket` is cleared in every branch, so callbacks from this socket fail the
            // listener's identity check from here on.
            socket = null
        }
    }

    /**
     * 释放资源，之后不再重连。
     */
    suspend fun destroy() {
        // closing is set first, so any loop still running stops at its next check. cancel and join
        // then end the background coroutine, including a parked wait or a backoff sleep.
        closing = true
        scope.cancel()
        scope.join()
        // A caller still suspended in connectInternal is released with a failure instead of
        // waiting forever.
        pendingOpen?.resume(ConnectResult(false, this, 0))
        pendingOpen = null
        // Disconnect runs after the join, so no new attempt can install another socket afterwards.
        disconnect()
        stateLock.withLock {
            // DEAD is forced unless a failed round already set it, so the listener gets a single
            // DEAD transition.
            if (state != ConnectionState.DEAD)
                changeState(snapshot(), ConnectionState.DEAD)
        }
        // The listeners are cleared only after the DEAD transition, so they still receive it.
        externalStateListener = null
        internalMessageHandler = null
        // disconnect has just set `socket` to null, so the URL here comes from the encoder's
        // finalUrl.
        val url = socket?.request()?.url?.toString() ?: encoder.parseUrlInfo(baseUrl).finalUrl
        EventReporter.report(
            ReleaseEvent(
                url,
                clientId,
                socketId ?: AppHelper.removeMarkers(""),
            )
        )
    }

    /**
     * Reads the state under stateLock, so it does not interleave with disconnect's transition.
     */
    suspend fun getState(): ConnectionState {
        return stateLock.withLock {
            state
        }
    }

    /**
     * 连接。已连接时直接返回成功，已释放时返回最近一次的结果，否则唤醒后台任务并等待结果。
     */
    suspend fun connectInternal(): ConnectResult {
        // The lock keeps the whole round inside the critical section. A second caller waits and
        // then usually finds OPEN or DEAD and returns immediately.
        return lock.withLock {
            when (getState()) {
                ConnectionState.OPEN -> return@withLock ConnectResult(true, this, 0)
                // DEAD is sticky: the last round's control and error are returned and no reconnect
                // is attempted.
                ConnectionState.DEAD -> {
                    val last = lastResult
                    return@withLock ConnectResult(false, last?.control, last?.error, this)
                }

                else -> {}
            }
            // Polls every 20 ms until the background loop has parked, for example right after
            // construction or while the loop moves from one round to the next.
            while (reconnectWaiter == null) {
                delay(20L)
            }
            // After destroy has cancelled the job, the caller gets an immediate failure instead of
            // waiting.
            if (!scope.isActive) {
                AppLogger.logDebug(
                    AppHelper.removeMarkers("Web(Soc)ket"),
                    AppHelper.removeMarkers("aut(oCo)nne*ctJ+ob:, is- no.t a/cti0ve ")
                )
                return@withLock ConnectResult(false, this, 0)
            }
            AppLogger.logDebug(
                AppHelper.removeMarkers("Web(Soc)ket"),
                AppHelper.removeMarkers("aut(oCo)nne*ctJ+ob:, is- ac.tiv/e ")
            )
            // pendingOpen is set before the loop is woken, so the round's result finds its
            // receiver. reconnectWaiter is cleared so the next call waits for the loop to park
            // again.
            suspendCancellableCoroutine<ConnectResult> {
                pendingOpen = it
                reconnectWaiter?.resume(0)
                reconnectWaiter = null
            }
        }
    }

    /** 上报一条连接事件。*/
    fun reportEvent(url: String, event: SocketEvent, detail: String) {
        // Before the first attempt socketId is null, and the empty string is reported instead.
        val socketId = this.socketId ?: AppHelper.removeMarkers("")
        EventReporter.report(
            SocketStatusEvent(event.code, url, clientId, socketId, event.label, detail)
        )
    }

    /**
     * 切换状态并通知监听者。
     *
     * @param info 当前连接信息
     * @param newState 新状态
     */
    fun changeState(info: PersistentConnectionInfo, newState: ConnectionState) {
        AppLogger.logInfo(
            AppHelper.removeMarkers("Web(Soc)ket"),
            AppHelper.removeMarkers("cha(nge)Sta*te:+ ") + "$newState!"
        )
        // changeState takes no lock and calls the listener synchronously on the caller's thread,
        // which may be an OkHttp callback thread or an IO coroutine.
        val oldState = state
        state = newState
        externalStateListener?.onStateChange(info, oldState, newState)
    }

    /**
     * 当前连接信息的快照。
     */
    fun snapshot(): PersistentConnectionInfo {
        // The URL comes from the current socket's request with baseUrl's host put back, or from
        // the encoder's finalUrl when there is no socket. The net and rejection fields are
        // placeholders (-1 and null) that callers fill in with copy.
        return PersistentConnectionInfo(
            clientId,
            socketId ?: AppHelper.removeMarkers(""),
            socket?.request()?.let {
                buildUrl(it)
            } ?: encoder.parseUrlInfo(baseUrl).finalUrl,
            token,
            -1,
            null,
            -1L,
            null,
        )
    }
}
