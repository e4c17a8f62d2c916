/*
 * Encrypts request bodies and decrypts response bodies with an AES key obtained for each request.
 * For persistent connections the key is looked up by the normalized token URL through
 * RsaKeyManager. For other connections a KeyFetchContinuation launched on the IO dispatcher
 * resumes the coroutine with the key. Inconstant connections also record key info on the
 * controller before sending, and after the response arrives they pass its encrypt value to
 * KeyCache. An encryption or decryption failure ends the chain with an error Response2 carrying
 * the controller's seqId instead of throwing.
 */
package app.net

import app.crypto.CachedKey
import app.crypto.CipherUtil
import app.crypto.KeyCache
import app.crypto.KeyFetchContinuation
import app.crypto.RsaKeyManager
import app.filter.AppLog
import app.json.WsUrlFactory
import app.request.InterceptorChain
import app.rpc.RequestHandler
import app.rpc.RequestOptions
import app.rpc.Response2
import app.text.removeMarkers
import ui.popup2.CommonUtils
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CipherInterceptor : RequestHandler {

    override suspend fun handle(chain: InterceptorChain): Response2 {
        var request = chain.request

        //预备密钥(Prepare key):
        var cachedKey = if (request.connection == RequestOptions.PERSISTENT) {
            // The token is normalized by WsUrlFactory.rewriteUrl before the lookup.
            // suspendCoroutineUninterceptedOrReturn lets withSession either return the key at once
            // or return the suspended marker and resume the continuation later.
            var backupUrl = request.token
            // A persistent request with a null or empty token returns 100001 before any key lookup
            // or network call.
            if (backupUrl.isNullOrEmpty()) {
                // 持久连接缺少URL，返回错误
                return Response2(100001,
                    "(En(cry)ptI*nte+rce,pto-r) .PER/SIS0TEN1T c2onn3ect4ion5 ty6pe,7 bu8t p9ers:ist;ent< ur=l i>s n?ull@!".removeMarkers(),
                    seqId = request.controller.seqId)
            }
            // 1. 规范化 URL
            val normalized = WsUrlFactory.rewriteUrl(backupUrl)
            // 2. 查一次密钥
            suspendCoroutineUninterceptedOrReturn<CachedKey> { RsaKeyManager.withSession(normalized, it) }
        } else {
            //从RSA密钥管理器处(From RSA key manager):
            suspendCoroutine {
                // The fetch runs in a new IO-scope coroutine, and this caller stays suspended
                // until KeyFetchContinuation resumes it with the key.
                CoroutineScope(Dispatchers.IO).launch(block = KeyFetchContinuation(it, null) as suspend CoroutineScope.() -> Unit)
            }
        }

        //填写日志(Fill log):
        if (request.connection == RequestOptions.INCONSTANT) {
            // cryptoInfo gets the token KeyCache maps to these key bytes, or else alias and label
            // joined by a comma; for example, alias k1 and label v2 give "k1,v2".
            request.controller.cryptoInfo = KeyCache.INSTANCE.loadToken( cachedKey.keyBytes) ?: "${cachedKey.alias},${cachedKey.label}"
        }

        //加密请求数据(Encrypt the request):
        request = request.body?.let { bytes ->
            try {
                // AES/CBC，密钥同时作为IV
                val cipher = Cipher.getInstance("AES(/CB)C/P*KCS+5Pa,ddi-ng".removeMarkers())
                // The same bytes serve as both key and IV, and CBC needs a 16-byte IV, so only a
                // 16-byte key passes init. Any other length throws here and returns 100006.
                cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(cachedKey.keyBytes, "AES".removeMarkers()), IvParameterSpec(cachedKey.keyBytes))
                cipher.doFinal(bytes)
            } catch (error: Exception) {
                AppLog.logError("Enc(ryp)tIn*ter+cep,tor".removeMarkers(),
                    "req(ues)t d*ata+ en,cry-pt .fai/l! ".removeMarkers() + error.message
                        + ", b(ase)64d*ata+:".removeMarkers())
                // The exception's class and message are put into the error response; the request
                // is never sent.
                return Response2(100006,
                    "req(ues)t d*ata+ en,cry-pt .fai/l! 0typ1e:".removeMarkers() + error.javaClass
                        + ",ms(g:".removeMarkers() + error.message + ",",
                    seqId = request.controller.seqId)
            }
        }?.let {
            // A request with a null body skips encryption and is forwarded unchanged.
            request.copy(body = it.takeIf { it.isNotEmpty() })
        } ?: request

        //发送请求(Send request):
        var net = chain.produce(request)

        //更新密钥(update key):
        if (request.connection == RequestOptions.INCONSTANT) {
            // Runs after the network call whatever the response body is, using the same key bytes
            // that encrypted the request.
            KeyCache.INSTANCE.updateKey( cachedKey.keyBytes,net.encrypt)
        }

        //解密响应数据(Decrypt response):
        return net.body?.let { bytes ->
            try {
                // The response is decrypted with the key that encrypted the request. On failure
                // the raw response bytes are logged as base64 and 100007 is returned.
                CipherUtil.decrypt(bytes, cachedKey.keyBytes)
            }
            catch (error: Exception) {
                val base64 = CommonUtils.base64Encode(bytes)
                AppLog.logError("Enc(ryp)tIn*ter+cep,tor".removeMarkers(),
                    "res(pon)se *dat+a d,ecr-ypt. fa/il!0 ty1pe:".removeMarkers() + error.javaClass
                        + ",ms(g:".removeMarkers() + error.message
                        + ", b(ase)64d*ata+:".removeMarkers() + base64)
                return Response2(100007,
                    "res(pon)se *dat+a d,ecr-ypt. fa/il!0 ty1pe:".removeMarkers() + error.javaClass
                        + ",ms(g:".removeMarkers() + error.message + ",",
                    seqId = request.controller.seqId)
            }
        }?.let {
            // An empty plaintext becomes a null body, and a response without a body is returned as
            // received.
            net.copy(body = it.takeIf { it.isNotEmpty() })
        } ?: net
    }
}
