package push.notify

import com.alnera.lib.cproxy.Notify
import com.alnera.lib.cyvaren.base.utils.NetUrl
import com.alnera.lib.scommon.CompressType
import analytics.DeviceUtils as Gzip
import app.debug.ViewUtils as AppConfig
import app.crypto.CipherUtil as DecryptType
import app.crypto.RsaKeyManager as KeyService
import encoding.enc
import kotlinx.coroutines.Dispatchers
import app.gson.GsonHolder as GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.crypto.CachedKey
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.filter.AppLogger
import app.rpc.PersistentConnectionInfo as ConnectionInfo
import app.rpc.EncodeType
import app.rpc.ResponseHandler as PushListener
import app.rpc.Message2 as PushMessage
import app.analytics.ErrorEvent
import app.analytics.EventReporter as ErrorReporter
import app.analytics.ErrorCode2 as ErrorType
import app.text.StringDecoder
import app.json.WsUrlFactory as UrlRewriter
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque

/**
 * Single listener for push traffic. A message whose notifyPkg is "cproxy.Notify" only stores a
 * decryption key for its url. Every other message is decrypted with that stored key,
 * decompressed and passed to subscribers.
 */
object PushDispatcher : PushListener {

    /**
     * 推送订阅表：去掉uid后的订阅url -> 监听器队列
     */
    val listeners = ConcurrentHashMap<String, ConcurrentLinkedDeque<PushListener>>()

    /**
     * 存放通知推送加密密钥的互斥锁
     */
    val mutex = Mutex()
    /**
     * Keyed by the raw url, not the rewritten one. A LinkedHashMap is not thread-safe, so
     * it is read and written only inside mutex.withLock.
     */
    val keyCache = LinkedHashMap<String, ByteArray>()

    override fun onResponse(fv: ConnectionInfo, fetch: PushMessage) {
        // Handling runs in a launched coroutine that starts in place until it first suspends, so
        // onResponse may return before the message is processed.
        CoroutineScope(Dispatchers.Default).launch(start = CoroutineStart.UNDISPATCHED) {
            val notifyKey: ByteArray?
            if (fetch.notifyPkg == "cproxy.Notify") mutex.withLock {
                //根据改写后的url获取通知推送密钥
                val newUrl = UrlRewriter.rewriteUrl(fetch.url)
                // The notify message itself is decrypted with the session key of the rewritten
                // url.
                val keyBytes = suspendCoroutineUninterceptedOrReturn<CachedKey> { KeyService.withSession(newUrl, it) }.keyBytes
                // Decrypt and decompress failures are logged inside those helpers; here they just
                // end handling.
                val decoded = decrypt(fetch, keyBytes) ?: return@launch
                val data = decompress(decoded) ?: return@launch
                // The payload format follows data.contentType, and the when covers both JSON and
                // PROTOBUF.
                val notify = when (data.contentType) {
                    EncodeType.JSON -> GsonProvider.gson.getAdapter(Notify::class.java).fromJson(String(data.body!!))
                    EncodeType.PROTOBUF -> Notify.ADAPTER.decode(data.body!!)
                }
                AppLogger.logInfo(
                    StringDecoder.decode("Pus(hHa)ndl*er"),
                    StringDecoder.decode("rec(eiv)e n*oti+fy ,key- ")
                )
                // A later notify for the same url replaces the earlier key.
                keyCache[fetch.url] = notify.notify_ent_key.toByteArray()
                return@launch
            } else mutex.withLock { notifyKey = keyCache[fetch.url] }
            // No key has been stored for this url yet, so the message is reported with the
            // connection's token, itemId and url and then dropped.
            if (notifyKey == null) {
                AppLogger.logError(
                    StringDecoder.decode("Pus(hHa)ndl*er"),
                    "${fetch.url}${StringDecoder.decode(" no(tif)yKe*y w+as ,nul-l!")}"
                )
                //密钥不存在，上报错误后返回
                ErrorReporter.report(
                    ErrorEvent(
                        fv.headers,
                        fv.method,
                        fv.url,
                        ErrorType.NOTIFY_DECRYPT_KEY,
                        "${fetch.url} no(tif)yKe*y w+as ,nul-l!"
                    )
                )
                return@launch
            }
            val data = decrypt(fetch, notifyKey) ?: return@launch
            val notification = decompress(data) ?: return@launch
            // The `!!` throws if AppConfig.options is unset, and that ends this coroutine.
            if (AppConfig.listener!!.enableDebug) {
                AppLogger.logInfo(
                    StringDecoder.decode("Pus(hHa)ndl*er"),
                    "${StringDecoder.decode("net(wor)k p*ush+\uff1a\u2199\ufe0f")}$notification"
                )
            }
            val newUrl = UrlRewriter.rewriteUrl(fetch.url)
            //去掉uid后查找该url的订阅者并分发
            val urlWrapper = NetUrl.UrlParser.parse(newUrl)
            // Subscriptions are keyed by the url without this query parameter, so every value of
            // it reaches the same listener queue.
            urlWrapper.query.remove(StringDecoder.decode("uid"))
            val key = urlWrapper.toString()
            val subscribers = listeners[key]
            if (subscribers != null) {
                // Iteration over ConcurrentLinkedDeque is weakly consistent: a listener added
                // during dispatch may or may not be called.
                subscribers.forEach {
                    it.onResponse(fv, notification)
                }
            } else {
                // When rewriting changed the url, both the rewritten url and the stripped lookup
                // key are logged.
                AppLogger.logWarn(
                    StringDecoder.decode("Pus(hHa)ndl*er"),
                    "${StringDecoder.decode("no (sub)scr*ibe+r f,or ")}${if (newUrl != fetch.url) "$newUrl${StringDecoder.decode(" ->( ")}$urlWrapper" else newUrl}"
                )
            }
        }
    }

    /**
     * Returns a copy carrying the decrypted body, or null if decryptAes gives null or throws. Both
     * cases log the encoded ciphertext.
     */
    fun decrypt(fetch: PushMessage, key: ByteArray): PushMessage? {
        val result = try {
            val decodeData =
                DecryptType.decrypt(fetch.body, key)
            if (decodeData == null) {
                AppLogger.logError(
                    StringDecoder.decode("Pus(hHa)ndl*er"),
                    "${StringDecoder.decode("dec(ryp)ted* bo+dy ,== -nul.l, /bas0e641dat2a:")}${fetch.body.enc()}"
                )
                return null
            } else fetch.copy(body = decodeData)
        } catch (e: Exception) {
            AppLogger.logError(
                StringDecoder.decode("Pus(hHa)ndl*er"),
                "${StringDecoder.decode("dec(ode) pu*sh +mes,sag-e f.ail/! ")}${e.message}${StringDecoder.decode(", b(ase)64d*ata+:")}${fetch.body.enc()}"
            )
            return null
        }
        return result
    }

    /**
     * Only gzip bodies are unpacked. The result is marked COMPRESS_TYPE_NONE, so calling this
     * again returns it unchanged. Null means gzip failed. Other compress types pass through as
     * they are.
     */
    fun decompress(data: PushMessage): PushMessage? {
        return if (data.compressType == CompressType.COMPRESS_TYPE_GZIP) {
            //需要解压
            val newBytes = Gzip.decompress(data.body)
            if (newBytes == null) {
                AppLogger.logError(
                    StringDecoder.decode("Pus(hHa)ndl*er"),
                    StringDecoder.decode("dec(omp)res*s p+ush, me-ssa.ge /fai0l! 1bod2y:") + data.body.enc()
                )
                null
            } else data.copy(compressType = CompressType.COMPRESS_TYPE_NONE, body = newBytes)
        } else data
    }
}
