/*
 * Implements NetClient. init pushes settings into global holders, sets up the Reporter service
 * with DNS and connection options, and hands an ordered interceptor chain to the Transmitter
 * service. Only after that does it set the initialized flag that getServerTime, connect and
 * sendRequest check first. sendRequest and connect each build a Request3 with fresh public
 * parameters from RequestBuilder and do their network work in new IO coroutines: sendRequest goes
 * through Transmitter, while connect, close and subscribe use Reporter. The context and config
 * fields are lateinit, so init must run before any method that reads them.
 */
package cyvaren.impl

import android.app.Application
import android.content.Context
import android.os.Looper
import android.util.Base64
import app.config17.AppInfoHolder
import app.crash.service.FeatureFlags
import app.crypto.RsaKeyManager
import app.crypto.CachedKey
import app.crypto.WarmupJob
import app.net.BackupDomainInterceptor
import app.net.BodySizeLimitInterceptor
import app.net.CipherInterceptor
import app.net.CompressInterceptor
import app.net.ConnectionHandler
import app.net.DynamicHostInterceptor
import app.net.NetLogger
import app.net.NetworkMetricsInterceptor
import app.net.ServerTimeSynchronizer
import app.rpc.CachePolicy
import app.rpc.EncodeType
import app.rpc.MessageListener
import app.rpc.NotifyMessage
import app.rpc.Request3
import app.rpc.RequestHandler
import app.rpc.RequestOptions
import app.rpc.Response2
import app.rpc.TransportConfig
import app.analytics.EventReporter
import app.debug.NetworkConfig
import app.debug.ViewUtils
import app.events2.CallEventSource
import app.feedback2.AppUtils
import app.json.IdGenerator
import app.locator.ResourceHelper
import app.service.Reporter
import app.service.Transmitter
import app.text.StringDecoder
import app.text.AppHelper
import com.alnera.lib.ralratia.RalraTia
import com.alnera.lib.cyvaren.base.utils.NetUrl
import com.alnera.lib.cyvaren.biz.utils.PubParamUtil
import com.alnera.lib.scommon.CompressType
import com.alnera.lib.scommon.PubPara
import com.alnera.lib.scommon.RPCReason
import data.DnsResolver
import data.DynamicHostConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import offline.bridge.JsBridgeUtils
import push.codec.NotifyDecompressor
import app.filter.ActivityLifecycleTracker
import app.filter.AppLogger
import app.filter.ForegroundTracker
import app.filter.LogConstants
import app.filter.PushDispatcher
import app.filter.RequestBuilder
import app.filter.RequestEncoder
import java.net.InetAddress
import app.net.NetClient

class NetManager : NetClient {

    /**
     * Resolved on first access to value, which first happens in init through enqueue; sendRequest
     * later reuses the same Transmitter for getTimestamp and executeRequest.
     */
    private val serviceLazy = lazy {
        ResourceHelper.requireService(Transmitter::class.java)
    }
    private lateinit var context: Context
    /**
     * Volatile so that other threads see the true written at the end of init. Because it is set
     * only after the chain is enqueued, the checks in getServerTime, connect and sendRequest pass
     * only once setup has finished.
     */
    @Volatile
    private var initialized: Boolean = false
    /**
     * Collects the chain during init; only a copy goes to enqueue, so later changes to this list
     * do not reach the service.
     */
    private val interceptors: MutableList<RequestHandler> = mutableListOf<RequestHandler>()
    private lateinit var config: NetworkConfig

    override fun init(application: Application, config: NetworkConfig) {
        // A repeated call returns here, keeping the first context and config and not adding the
        // interceptors a second time.
        if (initialized) {
            return
        }
        context = application.applicationContext
        this.config = config
        ViewUtils.listener = config
        JsBridgeUtils.application = application
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        LogConstants.enabled = config.enableDebug

        AppInfoHolder.netConfig = app.config17.NetConfig
        EventReporter.config = config.netReportConfig

        RequestBuilder.createRequestInfo(context, config)
        RsaKeyManager.cachedKey = config
        // Launched in a new IO scope without being awaited, so init returns while this job may
        // still be running.
        CoroutineScope(Dispatchers.IO).launch(block = WarmupJob(2, null) as suspend CoroutineScope.() -> Unit)

        val pair = AppUtils.reportLogger
        // A null pair or a null second slot leaves callEventSource null, and then no DnsLookup is
        // built.
        val callEventSource = pair?.second as DnsResolver?
        val dnsResolveConfig: TransportConfig? = config.dnsResolveConfig
            ?: callEventSource?.let {
                // An explicit config.dnsResolveConfig takes precedence; this wrapper is used only
                // when that is null and a resolver was found, and otherwise null goes to
                // initialize.
                DnsLookup(it)
            }
        // Reporter receives the HTTP/3 switch, the resolver and the persistent connection timeout
        // here; close, subscribe and connect use the same service afterwards.
        ResourceHelper.requireService(Reporter::class.java)
            .initialize(context, config.enableHttp3, dnsResolveConfig, config.persistentConnectTimeout)

        // The interceptors are added in a fixed order and handed to enqueue as one list.
        // Moving an add changes where that interceptor sits relative to the others, for example
        // compression before cipher.
        config.midExtraInterceptors?.let { interceptors.addAll(it) }
        interceptors.add(ServerTimeSynchronizer())
        interceptors.add(ConnectionHandler())
        interceptors.add(BodySizeLimitInterceptor())
        // DynamicHostInterceptor is added only when the errorLogger pair holds a DynamicHostConfig
        // in its second slot; a null pair or slot skips it.
        val pair1 = AppUtils.errorLogger
        (pair1?.second as DynamicHostConfig?)?.let { interceptors.add(DynamicHostInterceptor(it)) }
        // When this flag is off, the post extras follow the dynamic-host step directly.
        if (config.enableBackupDomain) {
            interceptors.add(BackupDomainInterceptor())
        }
        config.postExtraInterceptors?.let { interceptors.addAll(it) }
        interceptors.add(CompressInterceptor())
        interceptors.add(CipherInterceptor())
        interceptors.add(NetworkMetricsInterceptor(application))
        // NetLogger is added only when enableDebug is set, and the netCheckConfig entries still
        // come after it at the end of the list.
        if (config.enableDebug) {
            interceptors.add(
                NetLogger(this.config.paramProvider)
            )
        }
        config.netCheckConfig?.let { interceptors.addAll(it) }
        // The ArrayList copy gives the service a snapshot of the chain in the order built above.
        serviceLazy.value.enqueue(ArrayList(interceptors))
        serviceLazy.value.close()
        initialized = true
        AppLogger.logInfo(
            StringDecoder.decode("Net(wor)kMa*nag" + "+er"),
            StringDecoder.decode("Ray(" + "Net) wa" + "*s i+nit,ial-ize.d" + ". ") + this
        )
    }

    override fun getPubParams(): Map<String, Any> {
        // No initialized check is made, so calling this before init fails on the lateinit fields.
        // Request info is built afresh, encoded as protobuf and decoded into PubPara, then
        // round-tripped through Gson JSON into a plain map.
        val requestInfo = RequestBuilder.createRequestInfo(context, config)
        val pubParams = PubPara.ADAPTER.decode(requestInfo.encoder.invoke(requestInfo, EncodeType.PROTOBUF))
        val gson = PubParamUtil.gson
        return gson.fromJson(gson.toJson(pubParams), PubParamUtil.mapType)
    }

    override fun getServerTime(): Long {
        if (!initialized) {
            throw RuntimeException(StringDecoder.decode("Ray(" + "Net) wa" + "*s n+o i,nit-ial" + ".ize/d" + "!"))
        }
        // Server time is the local clock plus the offset held by IdGenerator.nextId; for example,
        // local 1000 with offset 250 gives 1250.
        val local = System.currentTimeMillis()
        val offsetHolder = IdGenerator.nextId
        val delta = offsetHolder.get()
        val resultTime = local + delta
        // A non-positive result is logged with the local time, the holder and the offset but is
        // still returned; for example, local 1000 with offset -1500 returns -500.
        if (resultTime <= 0) {
            val tag = StringDecoder.decode("Ser(ver)Tim*eHo+lde,r")
            val builder = StringBuilder()
            AppHelper.appendLong("get( in)val*id +tim,e: -res.ult/Tim0e=", builder, resultTime, ", l(oca)lTi*me=")
            val msg = builder.append(local).append(StringDecoder.decode(", s(erv)erL*oca+lTi,meD-iff.=")).append(offsetHolder).append(StringDecoder.decode(", d(iff)=")).append(delta).toString()
            AppLogger.logError(tag, msg)
        }
        return resultTime
    }

    override fun close() {
        // Only flushes Reporter; the initialized flag and the Transmitter chain stay as they are.
        ResourceHelper.requireService(Reporter::class.java).flush()
    }

    override fun subscribe(rawData: String, callback: MessageListener) {
        // Unlike connect, this makes no initialized check before delegating to Reporter.
        ResourceHelper.requireService(Reporter::class.java).subscribe(rawData, callback)
    }

    override fun sendEncoded(data: String, onSuccess: (NotifyMessage) -> Unit, onError: (String) -> Unit) {
        // Base64.decode with NO_WRAP throws IllegalArgumentException on malformed input before
        // anything is dispatched. Of the three callbacks, the first reports a fixed error message
        // and the third forwards the dispatcher's own message; only the second can reach
        // onSuccess.
        PushDispatcher.dispatch(
            Base64.decode(data, Base64.NO_WRAP),
            null,
            { _, _ ->
                onError(StringDecoder.decode("Inv(ali)d n*oti+fy,, th-is .is /a r0esp1ons2e"))
            },
            { notifyV4 ->
                val decompressed = NotifyDecompressor.decompress((notifyV4))
                // A null from decompression becomes an onError call, so only a non-null message
                // reaches onSuccess.
                if (decompressed == null) {
                    onError(StringDecoder.decode("Dec(omp)res*s e+rro" + ",r"))
                } else {
                    onSuccess(decompressed)
                }
            },
            { _, message ->
                onError(message)
            }
        )
    }

    override fun connect(hostUrl: String): Int {
        // The checks run in the order initialized, token, hostUrl, and the first one that fails
        // decides the outcome; for example, an empty token returns 100008 even when hostUrl is
        // also empty.
        if (!initialized) {
            throw RuntimeException(StringDecoder.decode("Ray(" + "Net) wa" + "*s n+o i,nit-ial" + ".ize/d" + "!"))
        }
        // A null provider and a null token both become an empty string, which the check below
        // rejects.
        val token = config.paramProvider?.token ?: ""
        if (token.isEmpty()) {
            AppLogger.logError(
                StringDecoder.decode("Net(" + "wor)kMa*" + "nag+er"),
                StringDecoder.decode("per(sis)ten*t c+onn,ect- ne.ed /tok0en!")
            )
            return 100008
        }
        if (hostUrl.isEmpty()) {
            AppLogger.logError(
                StringDecoder.decode("Net(" + "wor)kMa*" + "nag+er"),
                StringDecoder.decode("per(sis)ten*t c+onn,ect- ur.l i/nva0lid1! ") + hostUrl
            )
            return 100001
        }
        val netUrl: NetUrl = NetUrl.UrlParser.parse((hostUrl))
        // The token is read again here, and the coroutine sends this value rather than the one
        // checked above.
        val token2 = config.paramProvider?.token
        // The return of 0 below can happen before this coroutine finishes, so 0 only means that
        // the checks passed.
        CoroutineScope(Dispatchers.IO).launch {
            // Suspends until RsaKeyManager.withSession resumes the continuation with a CachedKey
            // for this URL; its alias and label are joined with a comma into cryptoInfo.
            val encryptedParams = suspendCoroutineUninterceptedOrReturn<CachedKey> { RsaKeyManager.withSession(netUrl.toString(), it) }
            val rpcRequest = Request3(
                seqId = 0L,
                method = StringDecoder.decode(""),
                service = StringDecoder.decode(""),
                cryptoInfo = "${encryptedParams.alias},${encryptedParams.label}",
                compressType = CompressType.COMPRESS_TYPE_NONE,
                isAppBackground = !ForegroundTracker.inForeground,
                reason = RPCReason.RPC_REASON_USER_ACTION,
                encoder = RequestEncoder(
                    StringDecoder.decode(""),
                    RPCReason.RPC_REASON_USER_ACTION,
                    ""
                )
            )
            // The report carries the URL, the token and the JSON encodings of both the public
            // parameters and the request.
            val reporter = ResourceHelper.requireService(Reporter::class.java)
            val pubParams = RequestBuilder.createRequestInfo(context, config)
            reporter.sendReport(
                netUrl.toString(),
                token2,
                EncodeType.JSON,
                (pubParams.encoder.invoke(pubParams, EncodeType.JSON)),
                rpcRequest.encoder.invoke(rpcRequest, EncodeType.JSON)
            )
        }
        return 0
    }

    override fun sendRequest(
        moduleName: String?,
        requestUrl: String?,
        rpcRequest: RequestOptions?,
        method: String?,
        param: String?,
        rpcReason: Int,
        body: ByteArray?,
        encodeType: EncodeType?,
        timeoutMillis: Long?,
        cacheType: CachePolicy?,
        traceId: String?,
        callback: (Response2) -> Unit
    ): Deferred<Unit> {
        if (!initialized) {
            throw RuntimeException(StringDecoder.decode("Ray(" + "Net) wa" + "*s n+o i,nit-ial" + ".ize/d" + "! ") + this)
        }
        // At least one of moduleName and requestUrl must be non-null; otherwise control falls
        // through to the IllegalArgumentException at the end.
        if (moduleName != null || requestUrl != null) {
            // An rpcReason with no matching RPCReason becomes RPC_REASON_NONE instead of failing.
            val rpcReason1 = RPCReason.fromValue(rpcReason) ?: RPCReason.RPC_REASON_NONE
            // This is captured on the caller's thread before async moves to IO, because inside the
            // coroutine the check would always see an IO thread.
            val isMainThread = Looper.myLooper() == Looper.getMainLooper()
            // For example, a 3-byte body is marked GZIP, while a null or empty array is marked
            // NONE.
            val compressType = if (body != null && body.isNotEmpty()) {
                CompressType.COMPRESS_TYPE_GZIP
            } else {
                CompressType.COMPRESS_TYPE_NONE
            }
            return CoroutineScope(Dispatchers.IO).async {
                // The same timestamp serves as the request's seqId and as the first argument to
                // executeRequest.
                val timeStamp = serviceLazy.value.getTimestamp()
                val request = Request3(
                    seqId = timeStamp,
                    method = method.orEmpty(),
                    service = param.orEmpty(),
                    cryptoInfo = null,
                    compressType = compressType,
                    isAppBackground = !ForegroundTracker.inForeground,
                    reason = rpcReason1,
                    encoder = RequestEncoder(
                        traceId.orEmpty(),
                        rpcReason1,
                        method.orEmpty()
                    )
                )
                // This still reads the context field; the local val named context below shadows it
                // only from that point on.
                val pubParams = RequestBuilder.createRequestInfo(context, config)
                val rpcResponse = serviceLazy.value.executeRequest(
                    timeStamp,
                    timeoutMillis ?: config.timeoutMs,
                    moduleName,
                    requestUrl,
                    rpcRequest,
                    config.paramProvider?.token,
                    pubParams,
                    request,
                    body,
                    encodeType,
                    cacheType
                )
                // The callback runs on Main when sendRequest was called from the main thread and
                // on IO otherwise; the Deferred completes only after the callback returns.
                val context = if (isMainThread) Dispatchers.Main else Dispatchers.IO
                withContext(context) {
                    callback.invoke(rpcResponse)
                }
            }
        }
        throw IllegalArgumentException(StringDecoder.decode("no (req" + ")ues*" + "t u+rl" + "!"))
    }



    /**
     * Lookup order is the feature-flagged resolver, then the RalraTia CallEventSource, then an
     * empty list.
     */
    private class DnsLookup(
        private val resolver: DnsResolver
    ) :
        TransportConfig {
        /**
         * When the flag is on, the wrapped resolver's answer is returned as it is, even an empty
         * list, and the fallback is not tried.
         */
        override fun lookup(hostName: String): List<InetAddress> {
            if (FeatureFlags.instance
                    .isEnabled(
                        StringDecoder.decode("enh" + "(anc)e_d" + "*ns")
                    )
            ) {
                return resolver.lookup(hostName)
            }

            // A null source and a null result both end in an empty list rather than an exception.
            val source = RalraTia.get(CallEventSource::class.java) as TransportConfig?
            source?.lookup(hostName)?.let { addressList ->
                return addressList
            }
            return emptyList()
        }
    }

}
