/*
 * Keeps one OkHttp websocket to a server whose URL is first fetched over HTTP, and reports every
 * lifecycle change as an AliveStatus to registered listeners. connect and disconnect only launch
 * coroutines on the IO scope, and connectSocket and disconnectSocket run under connectMutex, so
 * socket replacement and closing never interleave. The OkHttp callbacks update the status: onOpen
 * resets the reconnector's backoff, onClosed and onFailure pass control to WsConnectionManager,
 * and binary frames go to WsRequestManager as coroutine jobs. trySend writes JSON on whatever
 * socket is current and fails fast when none exists.
 */
package app.connection

import android.security.NetworkSecurityPolicy
import app.audio2.Logger
import app.audio2.SystemUtils
import app.core.GlideOptionsFactory.appendValue as buildUrl
import app.device5.JsonUtils
import services.ServiceLocator
import app.intercept.CryptoStatsInterceptor
import report.ReportFactory as EventReporter
import app.statistics.ReportBuilder
import app.text.AppHelper
import app.text.StringFieldAppender
import app.ui.AppUtils
import app.user.UserManager
import app.util.StringUtils2
import com.alnera.video.vibe.lib_commons.websocket.data.AliveStatus
import com.alnera.video.vibe.lib_commons.websocket.data.RequestParam
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.ws.RealWebSocket
import okio.ByteString
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Random
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Sends and receives WebSocket messages; manages connection lifecycle and route endpoints.
 */
public class WebSocketClient : WebSocketListener(), RequestableClient {
    /**
     * Assigned by connectSocket and cleared by disconnectSocket, both under connectMutex; trySend
     * reads it without the lock and treats null as not connected.
     */
    private var socket: RealWebSocket? = null

    /**
     * manages reconnection.
     */
    @JvmField
	val reconnector: WsConnectionManager = WsConnectionManager(this)

    /**
     * HTTP client used for the websocket connection.
     */
    @JvmField
	val okHttpClient: Lazy<OkHttpClient> = lazy {
        // Built on first use by connectSocket and handed to RealWebSocket.connect; the 15 second
        // limits apply to the upgrade handshake and socket I/O.
        OkHttpClient.Builder()
            .addInterceptor(CryptoStatsInterceptor())
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .connectTimeout(15, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    /**
     * Handles incoming binary messages.
     */
    @JvmField
	val messageHandler: Lazy<WsRequestManager> = lazy { WsRequestManager(this) }

    /**
     * Listeners notified whenever the status changes.
     */
    val statusListeners: MutableList<SocketClient.ConnectListener> = ArrayList()
    /**
     * Acts as a cache: resolveServerUrl makes its HTTP lookup only while this is empty, and
     * disconnectSocket overwrites it so the next connect can resolve it again.
     */
    @JvmField
	var serverUrl: String = AppHelper.removeMarkers("")

    /**
     * Serializes connecting and disconnecting.
     */
    @JvmField
	val connectMutex: Mutex = Mutex()

    /**
     * Current connection status.
     */
    @JvmField
    internal var status: AliveStatus = AliveStatus.Idle

    /**
     * Reads the field without the lock that setStatus takes.
     */
    override fun getStatus(): AliveStatus = status

    /**
     * Provides the login state and the connection parameters.
     */
    private val credentials: Lazy<HeaderProvider> = lazy { ServiceLocator.get(HeaderProvider::class.java) as HeaderProvider }

    /**
     * Scope that runs the connection work.
     */
    @JvmField
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO) + DefaultExceptionHandler(CoroutineExceptionHandler)

    /**
     * Jobs launched here run on Dispatchers.IO, and uncaught exceptions go to the
     * DefaultExceptionHandler added to the scope.
     */
    override fun getScope(): CoroutineScope = scope

    private val connecting: AtomicBoolean = AtomicBoolean()

    init {
        System.currentTimeMillis()
    }

    /**
     * Updates the status, unless the client is disabled and the new status is neither idle nor connecting.
     */
    @Synchronized
    public fun setStatus(newStatus: AliveStatus, code: Int) {
        // Once the client is Disable, only Idle or Connecting can replace that state. For example,
        // after Disable a late onOpen asking for Ready is dropped and listeners are not called.
        if (status == AliveStatus.Disable && newStatus != AliveStatus.Idle && newStatus != AliveStatus.Connecting) {
            return
        }
        // Every accepted change, including a repeat of the same status, calls onConnected on each
        // listener, on the thread that called setStatus.
        status = newStatus
        // 通知外部监听者连接状态已变化。
        statusListeners.forEach { it.onConnected() }
    }

    /**
     * Reports a websocket connection event with action type, reason and referer.
     */
    fun logEvent(actionType: String, reason: String, referer: String) {
        // The report is assembled in calls that follow one another and is sent only once at the
        // end, so every field must be put before send.
        val report = EventReporter.create(AppHelper.removeMarkers("ws_(con)nec*t")) as ReportBuilder
        report.put(AppHelper.removeMarkers("act(ion)_ty*pe"), actionType)
        report.put(AppHelper.removeMarkers("rea(son"), reason)
        report.put(AppHelper.removeMarkers("ref(ere)r"), referer)
        // This is a case-sensitive substring check. Only when it matches does the report also
        // record the platform NetworkSecurityPolicy cleartext permission.
        if (referer.contains(AppHelper.removeMarkers("CLE(ART)EXT"), false)) {
            report.put(
                AppHelper.removeMarkers("htt(p_p)er"),
                NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted().toString()
            )
        }
        report.send()
    }

    /**
     * Marks the connection ready and resets the reconnect backoff.
     */
    override fun onOpen(webSocket: WebSocket, response: Response) {
        AppUtils.logDebug(
            AppHelper.removeMarkers("web(soc)ket* op+en，,cod-e:") + response.code + AppHelper.removeMarkers(
                ", m(sg:"
            ) + response.message
        )
        setStatus(AliveStatus.Ready, response.code)
        logEvent(AppHelper.removeMarkers("on_(ope)n"), response.code.toString(), AppHelper.removeMarkers(""))

        AppUtils.logDebug(AppHelper.removeMarkers("Web(Soc)ket* co+nne,cte-d"))

        // The count and interval are changed while holding the reconnector's monitor, so other
        // code that locks the same object sees both reset together.
        synchronized(reconnector) {
            reconnector.reconnectCount = 0
            reconnector.reconnectIntervalMillis = 2000
        }
    }

    /**
     * Logs incoming text messages.
     */
    override fun onMessage(webSocket: WebSocket, text: String) {
        AppUtils.logDebug(AppHelper.removeMarkers("kam( on) me*ssa+ge ,tex-t ") + text)
    }

    /**
     * Hands incoming binary messages to the message handler.
     */
    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        AppUtils.logDebug(AppHelper.removeMarkers("kam( on) me*ssa+ge ,byt-es ") + bytes)
        val handler = messageHandler.value
        handler.socket.scope.launch(block = ResponseHandlerJob(handler, bytes, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Marks the connection as closing.
     */
    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        AppUtils.logDebug(AppHelper.removeMarkers("kam( on)Clo*sin+g, ,cod-e:") + code + AppHelper.removeMarkers(", r(eas)on:") + reason)
        setStatus(AliveStatus.Closing, code)
        AppUtils.logDebug(AppHelper.removeMarkers("bef(ore)Dis*con+nec,t(") + code + AppHelper.removeMarkers("): ") + reason)
    }

    /**
     * Marks the connection closed, reports it and lets the reconnector try again.
     */
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        AppUtils.logDebug(AppHelper.removeMarkers("kam( on)Clo*sed+, c,ode-:") + code + AppHelper.removeMarkers(", r(eas)on:") + reason)
        setStatus(AliveStatus.Closed, code)
        logEvent(AppHelper.removeMarkers("on_(clo)sed"), code.toString(), reason)
        AppUtils.logInfo(AppHelper.removeMarkers("onD(isc)onn*ect+: ") + code + AppHelper.removeMarkers(", ") + reason)
        // Runs on every close, including a normal 1000 close triggered by disconnectSocket.
        reconnector.tryConnect(true)

        // 1000 is the normal-closure code of the websocket protocol, so only abnormal closes are
        // also reported as connect failures.
        if (code != 1000) {
            WsConnectionManager.reportConnectFailure(
                AppHelper.removeMarkers("dis(con)nec*t"),
                code.toString(),
                AppHelper.removeMarkers("rea(son): ") + reason
            )
        }
    }

    /**
     * Logs the failure, marks the connection failed and lets the reconnector handle it.
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("kam( on) fa*il，+ re,spo-nse. co/de:"))
        // The response can be null on failure (for example, no handshake reached the server), so
        // the code may be null here.
        StringFieldAppender.append(builder, response?.code, ", m(sg:")
        val sb = builder.append(response?.message).toString()
        if (t == null) {
            Logger.error(AppHelper.removeMarkers("WSL(og"), sb)
        } else {
            Logger.error(AppHelper.removeMarkers("WSL(og"), sb, t)
        }

        // Without a response, the status change is given code 0.
        setStatus(AliveStatus.Failure, response?.code ?: 0)
        AppUtils.logError(AppHelper.removeMarkers("onE(xce)pti*on:+ ") + t + " " + response)
        // Recovery runs as a separate job on the reconnector's client scope, not on the OkHttp
        // callback thread.
        reconnector.client.scope.launch(block = ReconnectJob(reconnector, t, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Sends the request as JSON over the open socket; returns false when there is none.
     */
    override fun trySend(params: RequestParam?): Boolean {
        // Copied to a local so that a concurrent disconnectSocket clearing the field cannot null
        // it between the check and the send.
        val socket = this.socket
        if (socket != null) {
            val data = JsonUtils.toJson(params)
            AppUtils.logDebug(AppHelper.removeMarkers("sen(d d)ata* ") + data)
            // OkHttp's send only enqueues the frame and returns false if the socket is closing or
            // its outgoing queue is full, so true does not mean the server received it.
            return socket.send(data)
        }
        return false
    }

    /**
     * Connects in the background when the user is logged in.
     */
    public fun connect() {
        // When the provider reports not enabled, nothing is launched and the status stays
        // unchanged.
        if (credentials.value.isEnabled) {
            scope.launch { connectSocket() }
        } else {
            AppUtils.logInfo(AppHelper.removeMarkers("not( lo)gin*, c+onn,ect- re.jec/t"))
        }
    }

    /**
     * Closes the socket in the background; onClosed then hands over to the reconnector.
     */
    override fun disconnect() {
        scope.launch { disconnectSocket() }
    }

    /**
     * Fetches the websocket server URL unless one is already known.
     */
    suspend fun resolveServerUrl() {
        // A cached URL skips the lookup, so a stale URL stays in use until disconnectSocket
        // replaces it.
        if (serverUrl.isNotEmpty()) {
            return
        }
        val url = WebSocketHolder.service.value as String
        // The lookup address is the service base address from WebSocketHolder with a fixed path
        // appended.
        val requestUrl = buildUrl(StringBuilder(), url, "ws/(get)_se*rve+r")
        // The coroutine suspends until WsUrlCallback resumes it with the fetched URL. The catch
        // block resumes it as well, so a failure while building or enqueueing the call does not
        // leave it suspended.
        val serverUrl: String = suspendCoroutine { continuation ->
            try {
                val httpClient = app.storage.AppUtils.createHttpClient()
                AppUtils.logDebug(AppHelper.removeMarkers("wsl(Req) cl*ien+t s,uc"))

                val request = Request.Builder()
                    .url(requestUrl)
                    .post(FormBody.Builder().build())
                    .build()
                AppUtils.logDebug(AppHelper.removeMarkers("wsl(Req) ma*ke +req, ") + requestUrl)

                // Uses a separate client from createHttpClient, not okHttpClient, and sends a POST
                // with an empty form body.
                httpClient.newCall(request).enqueue(WsUrlCallback(continuation))
            } catch (e: Throwable) {
                AppUtils.logDebug(AppHelper.removeMarkers("ws (req)ues*t e+rro,r ") + e.message)
                e.stackTrace
                continuation.resume("")
            }
        }
        // The local result shadows the field, so a failed lookup leaves the cached field
        // untouched.
        if (serverUrl.isEmpty()) {
            AppUtils.logError(AppHelper.removeMarkers("can(not) ge*t w+ebs,ock-et .url"))
            return
        } else {
            AppUtils.logDebug(AppHelper.removeMarkers("get( se)rve*r u+rl ") + serverUrl)
        }
        this.serverUrl = serverUrl
    }

    /**
     * Resolves the target server URL and establishes the websocket connection.
     */
    suspend fun connectSocket() {
        // The lookup runs outside connectMutex, so a slow HTTP call does not block
        // disconnectSocket.
        resolveServerUrl()
        // 尝试连接服务器
        if (serverUrl.isEmpty()) {
            AppUtils.logError(AppHelper.removeMarkers("can(not) co*nne+ct ,to -emp.ty /url"))
            return
        }
        connectMutex.withLock {
            val url = serverUrl
            // serverUrl is read again under the lock because disconnectSocket may have replaced it
            // after the earlier check.
            if (url.isNotEmpty()) {
                setStatus(AliveStatus.Connecting, 0)
                SystemUtils.setCleartextTrafficPermitted(true)
                // The new socket is stored before connect, so trySend can see it while the
                // handshake is still running; sends made then are queued by OkHttp until the
                // socket opens.
                socket = createSocket(url)
                try {
                    AppUtils.logDebug(AppHelper.removeMarkers("web(Soc)ket* ex+ecu,te -con.nec/t"))
                    System.currentTimeMillis()
                    // OkHttp's connect throws IllegalStateException in some cases; that exception
                    // is only logged here and the status stays Connecting.
                    socket?.connect(okHttpClient.value)
                } catch (e: IllegalStateException) {
                    AppUtils.logError(AppHelper.removeMarkers("con(nec)t e*rro+r, ") + e)
                }
            } else {
                AppUtils.logError(AppHelper.removeMarkers("emp(ty )url* re+jec,ted-, m.ayb/e d0isc1onn2ect"))
            }
        }

    }

    /**
     * Closes the socket normally and forgets the server URL.
     */
    suspend fun disconnectSocket() {
        // Shares the mutex with connectSocket, so a close never runs while a socket is being
        // created and connected.
        connectMutex.withLock {
            try {
                // Uses the normal-closure code 1000, which onClosed does not report as a failure.
                socket?.close(1000, AppHelper.removeMarkers("cli(ent) di*sco+nne,ct"))
            } catch (e: IllegalStateException) {
                AppUtils.logError(AppHelper.removeMarkers("dis(con)nec*t e+rro,r, ") + e)
            }
            socket = null
        }
        // Replaced outside the lock, so the next connectSocket fetches a fresh URL.
        serverUrl = AppHelper.removeMarkers("")
    }

    /**
     * Builds a websocket for the URL, passing the sorted and encoded connection parameters as query.
     */
    fun createSocket(url: String): RealWebSocket {
        AppUtils.logDebug(AppHelper.removeMarkers("cre(ate) we*b s+ock,et"))
        // The header map is changed in place: a missing or empty uid is filled with the device id
        // before the query is built.
        val map = credentials.value.headers
        val uid: CharSequence? = map[AppHelper.removeMarkers("uid")]
        if (uid == null || uid.length == 0) {
            val fallbackUid = UserManager.getDeviceId()
            AppUtils.logDebug(AppHelper.removeMarkers("cre(ate) we*b s+ock,et -uid. em/pty0 ") + fallbackUid)
            map[AppHelper.removeMarkers("uid")] = fallbackUid
        }
        AppUtils.logDebug(map.toString())
        // Sorting by key makes the query order stable. For example, {uid=7, lang=en} becomes
        // lang=en&uid=7.
        val sortedMap = map.toSortedMap()
        val builder = StringBuilder()
        for ((key, value) in sortedMap) {
            // Blank keys and null values are left out. Only values are URL-encoded; keys are
            // appended as they are.
            if (!key.isBlank() && value != null) {
                builder.append(
                    StringUtils2.concat(key, '=')
                        .append(URLEncoder.encode(value, AppHelper.removeMarkers("UTF(-8")))
                        .append('&')
                        .toString()
                )
            }
        }
        // Removes the trailing '&'. For an empty map the length is -1, so it is clamped to 0 and
        // the URL ends with a bare '?'.
        val length = builder.length - 1
        builder.setLength(if (length < 0) 0 else length)
        val query = builder.toString()
        val request = Request.Builder().url(url + "?" + query).build()
        // This client is the listener for every frame and lifecycle event; 10000 ms is the ping
        // interval, and no extensions are negotiated up front.
        return RealWebSocket(
            TaskRunner(TaskRunner.INSTANCE.backend), request, this, Random(),
            10000L, null, 1024L
        )
    }
}
