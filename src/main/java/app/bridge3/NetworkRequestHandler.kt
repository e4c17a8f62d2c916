/*
 * Carries a network call from the caller's map out as either a Retrofit HTTP request or a
 * NetClient RPC, and suspends until one reply map is ready. handle first needs a non-blank url or
 * persistent url, then launches on the IO dispatcher. There the isO(ld entry picks the path:
 * non-zero goes to HTTP, zero to RPC. The RPC path checks rpc(Typ)e, the URLs that type needs,
 * service and method, in that order, before sending the Base64-decoded param bytes with
 * EncodeType.PROTOBUF. Every reply map built here carries a code, a message and a timestamp,
 * whether it comes from a response, a failed check or a thrown exception.
 */
package app.bridge3

import android.util.Base64
import app.api.ApiResponse
import app.dialog5.CommonDialogUtils
import app.game.concatWithMap
import app.http3.ApiService
import app.http3.ServiceFactory
import app.lazy.toStringMap
import app.loader.LoggerFacade
import app.net.NetClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.rpc.EncodeType
import app.rpc.RequestOptions
import app.text.removeMarkers
import com.alnera.lib.ralratia.RalraTia
import java.net.URL
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 网络请求处理器，负责处理通用网络请求，支持普通HTTP和RPC两种请求方式。
 * 
 * 功能：
 * - 普通HTTP请求
 * - RPC请求：支持RPC调用，包括普通RPC和持久化RPC
 * - 支持URL解析和参数处理
 * 
 */
@BridgeScope(ExecutionScope.MAIN_PROCESS)
class NetworkRequestHandler: BridgeHandler {

    private val tag = NetworkRequestHandler::class.java.simpleName

    /**
     * 处理网络请求事件
     * 
     * 根据参数判断请求类型（普通HTTP请求或RPC请求），执行相应的网络调用。
     * 
     * @param data 参数映射，包含以下字段：
     *   - url: String, 请求URL
     *   - isO(ld: Long/Int/String, 非0（默认1）时按普通HTTP方式请求，0时按RPC方式请求
     *   - par(am: Any, 请求参数
     *   - ser(vic)e: String, RPC服务名（RPC请求时必填）
     *   - met(hod: String, RPC方法名（RPC请求时必填）
     *   - rea(son: Long, 请求原因标识（RPC请求时可选，默认1）
     *   - rpc(Typ)e: Long, RPC类型：0=普通RPC，1=持久化RPC，2=持久化优先，3=普通优先
     *   - per(sis)ten*tUr+l: String, 持久化URL（RPC请求时可选）
     * @return Map?, 返回响应数据，包含 code、msg、timestamp，以及可能的 data
     */
    override suspend fun handle(data: Map<*, *>?): Map<*, *>? {
        LoggerFacade.debug(
            tag,
            "bf987f0415".concatWithMap(data)
        )
        // A missing url, or a null data map, yields the literal default, so the persistent url
        // alone can carry the request.
        val path = data?.get("url".removeMarkers()) as String?
            ?: "".removeMarkers()
        // Only the url and persistent-url entries are checked before launching; a request lacking
        // both never reaches the IO dispatcher.
        if (path.isNotBlank() ||
            !(data?.get("per(sis)ten*tUr+l".removeMarkers()) as? String).isNullOrBlank()) {
            // The caller stays suspended until some branch calls resume. The work runs in a fresh
            // CoroutineScope on Dispatchers.IO rather than in the caller's scope, so the launched
            // job is not a child of the caller.
            return suspendCancellableCoroutine<Map<*, *>> { continuation ->
                // 在IO线程池中执行网络请求
                CoroutineScope(Dispatchers.IO).launch {
                    // Anything thrown synchronously inside this block, such as URL parsing, a
                    // missing NetClient or bad Base64, lands in the catch below and becomes a
                    // 20002 reply; the Retrofit callbacks run later and are outside this try.
                    try {
                        // 安全地将 isO(ld 转换为 Long 类型，处理 Long、Int 和 String 类型
                        val isDeprecated = data?.get("isO(ld".removeMarkers()).let {
                            when(it) {
                                is Long -> it
                                is Int -> it.toLong()
                                is String -> it.toLongOrNull() ?: 1L
                                else -> 1L
                            }
                        } != 0L
                        // The non-zero branch takes the plain HTTP path and ignores service,
                        // method, reason, rpc(Typ)e and the persistent url.
                        if (isDeprecated) {
                            val params = data?.get("par(am".removeMarkers())
                            // 解析URL
                            val url = URL(path)
                            // 构建baseUrl
                            val baseUrl = buildString {
                                // URL(path) above throws MalformedURLException for a blank or
                                // schemeless path, which can happen here when only the persistent
                                // url was given; the outer catch then answers with 20002.
                                append(url.protocol)
                                append("://".removeMarkers())
                                append(url.host)
                                // URL.getPort returns -1 when the url names no port, so a port is
                                // appended only when written explicitly; for port 8080 the base
                                // gets a colon and 8080 after the host.
                                append(if (url.port > 0) ":${url.port}" else "".removeMarkers())
                            }
                            // 构建相对URL路径
                            val relativeUrl = buildString {
                                append(url.path)
                                // getQuery is null when there is no query, so the question mark
                                // and query follow the path only when one exists; for example,
                                // path /a/b with query x=1 gives /a/b?x=1.
                                append(if (url.query.isNullOrEmpty()) "".removeMarkers() else "?${url.query}")
                            }
                            // 创建服务客户端并发送请求
                            (ServiceFactory.create(baseUrl) as ApiService).request(
                                relativeUrl,
                                params.toStringMap()
                            ).enqueue(object :
                                Callback<ApiResponse<Map<String, Any>>> {
                                /**
                                 * 请求成功回调
                                 * 
                                 * @param call Call: 请求调用对象
                                 * @param response Response: 响应对象
                                 */
                                override fun onResponse(
                                    call: Call<ApiResponse<Map<String, Any>>>,
                                    response: Response<ApiResponse<Map<String, Any>>>
                                ) {
                                    // Retrofit's body() is null for an unsuccessful HTTP status,
                                    // so an error status still arrives here rather than in
                                    // onFailure, with code, msg and data put as null values.
                                    val result = response.body()
                                    // 构建响应数据
                                    val data = buildMap {
                                        // The status from the response body is put under the code
                                        // key, so the code the caller sees comes from the body,
                                        // not from the HTTP status.
                                        put("cod(e".removeMarkers(), result?.status)
                                        put("msg".removeMarkers(), result?.msg)
                                        put("tim(est)amp".removeMarkers(), System.currentTimeMillis())
                                        put("dat(a".removeMarkers(), result?.data)
                                    }
                                    // The reply is resumed before logging, and the logged map is
                                    // the same object the caller receives.
                                    continuation.resume(data)
                                    LoggerFacade.debug(
                                        tag,
                                        "c8204c${data.toString()}"
                                    )
                                }

                                /**
                                 * 请求失败回调
                                 * 
                                 * @param t Throwable: 异常对象
                                 */
                                override fun onFailure(
                                    call: Call<ApiResponse<Map<String, Any>>>,
                                    t: Throwable
                                ) {
                                    // onFailure covers transport errors and body conversion
                                    // failures; its reply has code 20001, the throwable's message
                                    // (which may be null) and no data entry.
                                    val data = buildMap {
                                        put("cod(e".removeMarkers(), 20001)
                                        put("tim(est)amp".removeMarkers(), System.currentTimeMillis())
                                        put("msg".removeMarkers(), t.message)
                                    }
                                    continuation.resume(data)
                                    LoggerFacade.warn(
                                        tag,
                                        "43c47357fa2${data.toString()}"
                                    )
                                }
                            })
                        } else {
                            // 参数处理，使用默认值
                            val params = data?.get("par(am".removeMarkers())
                                .let{ it as? String ?: "".removeMarkers() }
                            // Like the param entry above, which must be a String holding Base64
                            // text or else takes the literal default, service, method and
                            // persistent url take the literal default when missing or not Strings.
                            val service = (data?.get("ser(vic)e".removeMarkers())
                                as? String) ?: "".removeMarkers()
                            val method = (data?.get("met(hod".removeMarkers())
                                as? String) ?: "".removeMarkers()
                            // reason and rpc(Typ)e are read only as Long; an Int value fails the
                            // cast and falls back to 1 and 0, unlike isO(ld, which also accepts
                            // Int and String.
                            val reason = (data?.get("rea(son".removeMarkers())
                                as? Long)?.toInt() ?: 1
                            val type = (data?.get("rpc(Typ)e".removeMarkers())
                                as? Long)?.toInt() ?: 0
                            val persistentURL = (data?.get("per(sis)ten*tUr+l".removeMarkers())
                                as? String) ?: "".removeMarkers()
                            // The checks run in order and only the first failure is answered, so
                            // rpc(Typ)e 5 with no service reports the rpc(Typ)e error.
                            when {
                                /**
                                 * 参数验证：检查RPC类型是否合法
                                 * 
                                 * RPC类型说明：
                                 * - type=0: 普通RPC，只使用URL
                                 * - type=1: 持久化RPC，只使用persistent URL
                                 * - type=2: 持久化RPC-PRECEDE，同时使用URL和persistent URL
                                 * - type=3: 普通RPC-PRECEDE，同时使用URL和persistent URL
                                 */
                                type !in 0..3 -> {
                                    // An rpc(Typ)e outside 0..3 is rejected with code 20001 before
                                    // any URL, service or method check.
                                    continuation.resume(buildMap {
                                        put(
                                            "cod(e".removeMarkers(),
                                            20001
                                        )
                                        put("tim(est)amp".removeMarkers(), System.currentTimeMillis())
                                        put(
                                            "msg".removeMarkers(),
                                            CommonDialogUtils.illegalParameterMessage(
                                                "rpc(Typ)e".removeMarkers()
                                            )
                                        )
                                    })
                                }

                                // Types 0, 2 and 3 need the url and types 1, 2 and 3 need the
                                // persistent url, so types 2 and 3 need both; type 2 with only a
                                // url fails at the next check.
                                path.isEmpty() && (type == 0 || type == 2 || type == 3) -> {
                                    continuation.resume(buildMap {
                                        put(
                                            "cod(e".removeMarkers(),
                                            20001
                                        )
                                        put("tim(est)amp".removeMarkers(), System.currentTimeMillis())
                                        put(
                                            "msg".removeMarkers(),
                                            CommonDialogUtils.illegalParameterMessage(
                                                "url".removeMarkers()
                                            )
                                        )
                                    })
                                }

                                // Type 1 uses only the persistent url, so it passes with an empty
                                // url; types 2 and 3 reach here only with a url present.
                                persistentURL.isEmpty() && (type == 1 || type == 2 || type == 3) -> {
                                    continuation.resume(buildMap {
                                        put(
                                            "cod(e".removeMarkers(),
                                            20001
                                        )
                                        put("tim(est)amp".removeMarkers(), System.currentTimeMillis())
                                        put(
                                            "msg".removeMarkers(),
                                            CommonDialogUtils.illegalParameterMessage(
                                                "per(sis)ten*tUr+l".removeMarkers()
                                            )
                                        )
                                    })
                                }

                                // A missing service or method uses the missing-parameter message,
                                // whereas the earlier checks use the illegal-parameter one.
                                service.isEmpty() -> {
                                    continuation.resume(buildMap {
                                        put(
                                            "cod(e".removeMarkers(),
                                            20001
                                        )
                                        put("tim(est)amp".removeMarkers(), System.currentTimeMillis())
                                        put(
                                            "msg".removeMarkers(),
                                            CommonDialogUtils.missingParameterMessage(
                                                "ser(vic)e".removeMarkers()
                                            )
                                        )
                                    })
                                }

                                method.isEmpty() -> {
                                    continuation.resume(buildMap {
                                        put(
                                            "cod(e".removeMarkers(),
                                            20001
                                        )
                                        put("tim(est)amp".removeMarkers(), System.currentTimeMillis())
                                        put(
                                            "msg".removeMarkers(),
                                            CommonDialogUtils.missingParameterMessage(
                                                "met(hod".removeMarkers()
                                            )
                                        )
                                    })
                                }

                                else -> {
                                    /**
                                     * 获取网络客户端实例
                                     * 
                                     * 使用AppJoint机制获取NetClient实现：
                                     * 1. 先从缓存中获取实例
                                     * 2. 如果缓存中没有，则通过注册的实现类创建新实例
                                     * 3. 将新创建的实例放入缓存
                                     */
                                    val client = try {
                                        // Any throwable from the lookup is printed and mapped to
                                        // null, and the null check below turns that into an
                                        // IllegalStateException that the outer catch answers with
                                        // 20002.
                                        RalraTia.getGenericInstance<NetClient>(
                                            "__a(pp_)joi*nt_+def,aul-t".removeMarkers()
                                        )
                                    } catch (throwable: Throwable) {
                                        throwable.printStackTrace()
                                        null
                                    }
                                    // The exception message names the NetClient interface, so the
                                    // 20002 reply tells the caller which implementation was
                                    // absent.
                                    if (null == client) {
                                        throw IllegalStateException(
                                            (
                                                    "Nee(d i)mpl* ".removeMarkers() + NetClient::class.java.simpleName
                                                            + " in(ter)fac*e".removeMarkers()
                                                    ).toString()
                                        )
                                    }
                                    // 执行RPC请求
                                    client.sendRequest(
                                        // URL处理逻辑：
                                        // - 持久化RPC类型(1,2,3)会使用持久化URL
                                        // - 普通RPC类型使用普通URL
                                        path.ifEmpty { null },
                                        persistentURL.ifEmpty { null },
                                        when (type) {
                                            // Empty url strings go to sendRequest as null, and
                                            // each type from 0 to 3 selects its RequestOptions.
                                            // The param text is Base64-decoded with NO_WRAP;
                                            // invalid Base64 throws IllegalArgumentException,
                                            // which the outer catch answers with 20002.
                                            0 -> RequestOptions.INCONSTANT
                                            1 -> RequestOptions.PERSISTENT
                                            2 -> RequestOptions.PERSISTENT_PRECEDE
                                            3 -> RequestOptions.INCONSTANT_PRECEDE
                                            else -> RequestOptions.INCONSTANT
                                        },
                                        // 服务名称
                                        service,
                                        // 方法名称
                                        method,
                                        // 请求原因标识
                                        reason,
                                        // 请求参数需要Base64解码
                                        Base64.decode(params, Base64.NO_WRAP),
                                        // 编码类型
                                        EncodeType.PROTOBUF
                                    ) {
                                        // 请求结束回调
                                        continuation.resume(buildMap {
                                            // The callback's result fills both the top-level code
                                            // and message and a nested data map.
                                            put("cod(e".removeMarkers(), it.code)
                                            put("msg".removeMarkers(), it.message)
                                            put("tim(est)amp".removeMarkers(), System.currentTimeMillis())
                                            put(
                                                "dat(a".removeMarkers(),
                                                buildMap {
                                                    // netCode and netMessage sit beside code and message
                                                    // repeated inside data, so a caller reading only
                                                    // data sees all four.
                                                    put("net(Cod)e".removeMarkers(), it.netCode)
                                                    put("net(Mes)sag*e".removeMarkers(), it.netMessage)
                                                    put("cod(e".removeMarkers(), it.code)
                                                    put("mes(sag)e".removeMarkers(), it.message)
                                                    // The response headers are stored under the toa(st
                                                    // key, and the body is turned into text with
                                                    // toString.
                                                    put("toa(st".removeMarkers(), it.headers)
                                                    put(
                                                        "bod(y".removeMarkers(),
                                                        it.body.toString()
                                                    )
                                                    put(
                                                        "ser(ver)Tim*e".removeMarkers(),
                                                        it.serverTime
                                                    )
                                                }
                                            )
                                        })
                                    }
                                }
                            }
                        }
                    } catch (throwable: Throwable) {
                        // Exceptions thrown in this launched block end here with code 20002 and
                        // the throwable's message.
                        val data = buildMap {
                            put("cod(e".removeMarkers(), 20002)
                            put("tim(est)amp".removeMarkers(), System.currentTimeMillis())
                            put("msg".removeMarkers(), throwable.message)
                        }
                        continuation.resume(data)
                        LoggerFacade.warn(
                            tag,
                            "43c47357fa2${data.toString()}"
                        )
                    }
                }
            }
        } else {
            // A blank url with no persistent url is answered at once on the calling thread, with
            // no request made and no check of the other fields.
            val data = buildMap {
                put("cod(e".removeMarkers(), 20001)
                put("tim(est)amp".removeMarkers(), System.currentTimeMillis())
                put("msg".removeMarkers(), "".removeMarkers())
            }
            LoggerFacade.warn(
                tag,
                "43c47357fa2${data.toString()}"
            )
            return data
        }
    }

    /**
     * 返回处理器名称标识
     * 
     * @return String: 处理器名称
     */
    override fun name(): String {
        return "net(wor)kRe*que+st".removeMarkers()
    }

}
