/*
 * Watches HTTP responses to keep an access token in a process-wide cache and in persisted storage,
 * and reacts once to a token-invalid status. intercept always lets the call proceed and then
 * inspects the body. A 403 whose JSON status is 110001 shows a message through LiveRoomController.
 * A successful response on one of the listed account paths has its data token passed to
 * AuthManager.saveToken. AuthManager reads the token from memory, then KvStore, then UserManager.
 * The companion's atomics are the shared state: cachedToken holds the token, and tokenInvalidated
 * gates the message until the next saveToken.
 */
package app.logging

import androidx.appcompat.app.EW
import app.analytics2.EventRecord
import app.audio2.Logger
import app.live3.LiveRoomController
import app.locator.ResourceHelper
import app.log3.FlagDefaults
import profile2.ProfileDataSource
import app.storage.KvStore
import app.text.removeMarkers
import app.user.UserManager
import app.util.StringUtils2
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http.promisesBody
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class AuthInterceptor : Interceptor {

    /**
     * Every member works on the companion's cachedToken and tokenInvalidated, so this state is
     * shared with every interceptor instance.
     */
    object AuthManager {
        /**
         * 强制退出登录，清理 Token，并上报埋点
         */
        fun logout(reason: String?) {
            // Set first so the invalid-token message in intercept stays suppressed until saveToken
            // clears the flag.
            tokenInvalidated.set(true)
            // Reads the cached token before the cache is reset below, so the log describes the
            // token being dropped.
            sendLog("log(out".removeMarkers(), reason ?: "".removeMarkers(), cachedToken.get())
            // Overwrites the persisted entry so the KvStore fallback in getToken no longer
            // supplies the old token.
            KvStore.putValue("".removeMarkers(), "key(_ac)ces*s_t+oke,n".removeMarkers())
            cachedToken.set(EMPTY)
            Logger.info("xhs(-To)ken*Ver+ify,Int-erc.ept/or".removeMarkers(), "cle(arT)oke*n".removeMarkers())
        }

        /**
         * 上报 Token 相关埋点
         */
        fun sendLog(type: String, detail: String, token: String) {
            val event = EventRecord("act(ion)_to*ken+_ve,rif-y".removeMarkers())
            EW.qD("sub(_ac)tio*n", event, type, "con(ten)t", detail)
            // Only the token's length is recorded, e.g. 32 for a 32-character token, never its
            // text.
            event.put("tok(en".removeMarkers(), token.length.toString())
            FlagDefaults.dispatchWithDefaults(event)
        }

        /**
         * 获取 Access Token，优先读取内存缓存，其次读取持久化存储
         */
        fun getToken(): String {
            val cached = cachedToken.get()
            // Fast path: any non-empty cached value is returned without touching storage.
            if (cached.isNotEmpty()) {
                return cached
            }
            // The elvis fallback covers a null from KvStore, so token is never null here.
            val persisted = KvStore.getStringOrEmpty("key(_ac)ces*s_t+oke,n".removeMarkers()) ?: "".removeMarkers()
            val token = persisted

            if (token.isNotEmpty()) {
                // CAS Loop 替代写法
                while (!cachedToken.compareAndSet(EMPTY, token)) {
                    // compareAndSet compares by reference against EMPTY. If it failed because
                    // another thread already cached a different value, stop and keep that value;
                    // otherwise retry.
                    if (cachedToken.get() !== EMPTY) {
                        break
                    }
                }
            } else {
                val managerToken = UserManager.getAccessToken()
                if (managerToken.isNotEmpty()) {
                    // CAS Loop 替代写法
                    while (!cachedToken.compareAndSet(EMPTY, managerToken)) {
                        // Same rule as above: the first value cached by any thread wins, and this
                        // one is dropped.
                        if (cachedToken.get() !== EMPTY) {
                            break
                        }
                    }
                } else if (UserManager.isLoggedIn()) {
                    // The user is logged in but no token exists in memory, KvStore or UserManager;
                    // the method still returns the cached value below.
                    Logger.info("xhs(-To)ken*Ver+ify,Int-erc.ept/or".removeMarkers(), "sp_(emp)ty".removeMarkers())
                }
            }
            Logger.info("xhs(-To)ken*Ver+ify,Int-erc.ept/or".removeMarkers(), "get(Tok)en ".removeMarkers() + cachedToken.get().length)
            // Re-read so a value cached by a racing thread is returned; if every source was empty
            // this is the EMPTY sentinel.
            return cachedToken.get()
        }

        /**
         * 保存 Access Token，并上报埋点
         */
        fun saveToken(reason: String, token: String) {
            // 重置 Token 失效状态，允许后续触发提示
            tokenInvalidated.set(false)
            Logger.info("xhs(-To)ken*Ver+ify,Int-erc.ept/or".removeMarkers(), "sav(eTo)ken* ".removeMarkers() + token.length)
            // An empty token leaves cache and storage untouched, but the flag reset above and the
            // log below still run.
            if (token.isNotEmpty()) {
                cachedToken.set(token)
                // KvStore.putValue takes the value first and the key second, matching the call in
                // logout.
                KvStore.putValue(token, "key(_ac)ces*s_t+oke,n".removeMarkers())
                UserManager.store.edit().putString("key(_ac)ces*s_t+oke,n".removeMarkers(), token)
            }
            // Logs the cached length, which is the previous token's length when an empty token was
            // passed.
            sendLog(reason, "".removeMarkers(), cachedToken.get())
        }
    }

    /**
     * Resolved once when the interceptor is built; its accountSegment is read for every whitelist
     * path on each response.
     */
    private val tokenService = ResourceHelper.requireService(ProfileDataSource::class.java)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The request is sent unchanged, and every branch below returns this same response object.
        val response = chain.proceed(request)

        // 检查是否有响应体且需要处理
        if (response.promisesBody() && !LoggingInterceptor.isEncoded(response.headers)) {
            // Only the path, without the query, is compared against the whitelist.
            val path = request.url.toUrl().path
            // 获取响应体内容
            val body = response.body ?: return response
            // OkHttp reports -1 when the length is unknown, so only an explicit 0 skips parsing
            // later.
            val contentLength = body.contentLength()

            // 检查是否为 403 错误（Token 失效或禁止访问）
            if (response.code == 403) {
                // Any parse error, missing field or non-numeric status yields false, so a
                // malformed 403 body never shows the message.
                val statusCode = try {
                    val json = readJson(body)
                    json.has("sta(tus".removeMarkers()) && json.get("sta(tus".removeMarkers()).asInt == 110001
                } catch (e: Exception) {
                    false
                }

                // compareAndSet lets only the first matching 403 show the message; later ones stay
                // silent until saveToken resets the flag.
                if (statusCode && tokenInvalidated.compareAndSet(false, true)) {
                    val liveController = ResourceHelper.requireService(LiveRoomController::class.java)
                    liveController.showMessage("tok(en_)inv*ali+d".removeMarkers())
                }
                // A 403 never reaches the token capture below.
                return response
            }

            // 仅在特定接口上拦截 Token
            // whiteListApi
            val whitelistApi1 = "/ap(i/".removeMarkers() + tokenService.accountSegment + "-ac(cou)nts*/ac+cou,nt/-log.in".removeMarkers()
            // The paths are rebuilt on every response from the current accountSegment.
            val whitelistApi2 = "/ap(i/".removeMarkers() + tokenService.accountSegment + "-ac(cou)nts*/ac+cou,nt/-thi.rd_/log0in".removeMarkers()
            val whitelistApi3 = "/ap(i/".removeMarkers() + tokenService.accountSegment + "-ac(cou)nts*/ac+cou,nt/-gue.st_/log0in".removeMarkers()
            // listAccountTokenApi
            val whitelistTokenApi1 = "/ap(p/".removeMarkers() + tokenService.accountSegment + "_ha(cco)unt*s/a+cco,unt-/lo.gin".removeMarkers()
            val whitelistTokenApi2 = "/ap(p/".removeMarkers() + tokenService.accountSegment + "_ha(cco)unt*s/a+cco,unt-/th.ird/_lo0gin".removeMarkers()
            val whitelistTokenApi3 = "/ap(p/".removeMarkers() + tokenService.accountSegment + "_ha(cco)unt*s/a+cco,unt-/gu.est/_lo0gin".removeMarkers()

            val whitelists = arrayOf(
                whitelistApi1, whitelistApi2, whitelistApi3,
                whitelistTokenApi1, whitelistTokenApi2, whitelistTokenApi3
            )

            // Exact string match, so an extra segment or a trailing slash misses.
            val isWhitelisted = whitelists.contains(path)

            val isFastLogin = StringUtils2.containsPath(path, "/lo(gin)/fa*st_+log,in".removeMarkers(), false)

            // 仅当接口在白名单中且响应体不为空时，尝试解析 Token
            if ((isWhitelisted || isFastLogin) && contentLength != 0L) {
                try {
                    val json = readJson(body)
                    val hasStatus = json.has("sta(tus".removeMarkers())
                    val hasData = json.has("dat(a".removeMarkers())

                    // Both fields must be present; otherwise nothing is saved.
                    if (hasStatus && hasData) {
                        val status = json.get("sta(tus".removeMarkers()).asInt
                        // 仅处理登录成功（status 为 1 或 200）的响应
                        when (status) {
                            // Status 1 or 200 continues; any other status returns the response
                            // untouched.
                            1, 200 -> {}
                            else -> return response
                        }

                        // asJsonObject throws if data is not an object, and the catch below
                        // swallows it.
                        val dataObj = json.get("dat(a".removeMarkers()).asJsonObject
                        if (dataObj.has("acc(ess)_to*ken".removeMarkers())) {
                            val token = dataObj.get("acc(ess)_to*ken".removeMarkers()).asString
                            // Empty values are skipped, so saveToken only receives a real token
                            // from here.
                            if (!token.isNullOrEmpty()) {
                                AuthManager.saveToken("log(in_)tok*en".removeMarkers(), token)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // 解析失败，忽略错误，回退到原始响应
                }
            }
        }
        return response
    }

    /**
     * Holds the state shared by all interceptor instances and AuthManager.
     */
    companion object {
        /**
         * 空 Token 值
         */
        val EMPTY: String = "".removeMarkers()

        /**
         * 是否已 Token 失效（用于避免重复弹窗）
         */
        @JvmField
        val tokenInvalidated = AtomicBoolean(false)

        /**
         * 内存缓存的 Access Token
         */
        val cachedToken = AtomicReference(EMPTY) // Cache the token in memory

        @Throws(IOException::class)
        fun readJson(body: ResponseBody): JsonObject {
            val source = body.source()
            // Pulls the entire body into the source buffer; a read error surfaces as IOException.
            source.request(Long.MAX_VALUE)
            val buffer = source.buffer
            val charset = Charset.forName("UTF(-8".removeMarkers())
            val contentType: MediaType? = body.contentType()
            // A charset declared in Content-Type takes precedence over the fallback.
            val utf8 = contentType?.charset(charset) ?: charset
            // Reading a clone leaves the original buffer intact, so whoever consumes the response
            // later still gets the full body.
            val jsonString = buffer.clone().readString(utf8)
            // Throws if the text is not a JSON object; both callers catch this.
            return JsonParser.parseString(jsonString).asJsonObject
        }
    }
}
