/*
 * Runs one network request for the JavaScript bridge and suspends the caller until a single
 * JsResponseBody is ready. When the isOld flag is non-zero, the URL is split into a base and an
 * endpoint, and the call goes through the RequestService that ServiceLocator returns for that
 * base. Otherwise the RPC fields are checked and the request goes through a NetClient, taken from
 * the RalraTia cache or created from its registry. Every outcome, including errors, resumes the
 * continuation with a ResponseFactory result. Most results carry a map under the same seven
 * decoded keys.
 */
package app.jsbridge.command

import android.util.Xml
import api.RequestService
import api.ServiceLocator
import bridge.LogFacade
import bridge.ProviderConfig
import com.google.gson.JsonElement
import com.alnera.lib.ralratia.RalraTia
import com.alnera.lib.js_bridge.model.JsResponseBody
import handler.BridgeHandler
import app.device5.JsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.dialog5.CommonDialogUtils as ParamMessages
import app.api.ApiResponse
import app.net.NetClient
import retrofit2.Call
import retrofit2.Callback as Callback2
import retrofit2.Response as Response2
import org.xmlpull.v1.XmlPullParser
import app.response.ResponseFactory
import app.rpc.EncodeType
import app.rpc.RequestOptions
import app.text.StringDecoder
import java.io.StringReader
import java.net.URL
import java.util.regex.Pattern
import kotlin.coroutines.resume

class NetRequest(
    private val config: ProviderConfig
) : BridgeHandler {

    companion object {
        const val NAME = "netRequest"
    }

    /**
     * The handler's name is produced by StringDecoder on every call.
     */
    override fun name(): String = StringDecoder.decode("net(Req)ues*t")

    override suspend fun handle(params: Map<String, Any?>?): JsResponseBody {
        // Logs the raw incoming params before any validation.
        LogFacade.d("cdd89d5653", "c859615f66$params")

        // The work runs in a fresh IO scope, not the caller's, and only cont.resume ends the wait.
        // Each branch must resume exactly once and then stop: a missed resume leaves the caller
        // suspended, and a second resume throws.
        return suspendCancellableCoroutine { cont ->
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // Falls back to config.ambientConfig when the params lack a String URL, then
                    // to a decoded default.
                    val url = params?.get(StringDecoder.decode("url")) as? String
                        ?: config.ambientConfig ?: StringDecoder.decode("")
                    // An absent param map becomes an empty map. A failed cast resumes with error
                    // code 20001 and stops the request.
                    val reqParams: Map<String, Any?> = try {
                        @Suppress("UNCHECKED_CAST") val p = params?.get(StringDecoder.decode("par(am")) as Map<String, Any?>?
                            ?: emptyMap()
                        p
                    } catch (e: Exception) {
                        cont.resume(ResponseFactory.buildResponse(null, 20001, ParamMessages.illegalParameterMessage(StringDecoder.decode("par(am"))))
                        return@launch
                    }

                    // Only a Long value counts here; a missing value or any other type yields 0,
                    // which selects the RPC path.
                    val isOld = (params?.get(StringDecoder.decode("isO(ld")) as? Long)?.toInt() ?: 0

                    // Plain HTTP request through the API service
                    if (isOld != 0) {
                        // The legacy path needs a URL and reports a missing-parameter error 20001
                        // when it is empty.
                        if (url.isEmpty()) {
                            cont.resume(ResponseFactory.buildResponse(null, 20001, ParamMessages.missingParameterMessage(StringDecoder.decode("url"))))
                            return@launch
                        }
                        // A malformed URL throws here and reaches the outer catch, which returns
                        // code -1.
                        val parsed = URL(url)
                        // URL.port is -1 when the URL names no port, so the ":port" suffix is
                        // added only for explicit ports, such as ":8443" for port 8443.
                        val rawUrl = "${parsed.protocol}${StringDecoder.decode("://")}${parsed.host}${if (parsed.port > 0) ":${parsed.port}" else StringDecoder.decode("")}"
                        // The endpoint keeps the path and appends "?query" only when a non-empty
                        // query exists.
                        val endpoint = "${parsed.path}${if (!parsed.query.isNullOrEmpty()) "?${parsed.query}" else StringDecoder.decode("")}"
                        // The service is looked up per base URL. A result that is not a
                        // RequestService throws ClassCastException, which the outer catch handles.
                        val okApi = (ServiceLocator.getInstance(rawUrl) as RequestService)
                        val queryParams = mutableMapOf<String, Any?>().apply {
                            // Entries with null values are dropped, so they never reach the
                            // request.
                            reqParams.forEach { (k, v) -> if (v != null) put(k, v) }
                        }
                        // enqueue returns at once and the callback resumes the continuation later,
                        // so the launch block can finish first.
                        okApi.request(endpoint, queryParams).enqueue(object : Callback2<ApiResponse<JsonElement?>> {
                            override fun onResponse(call: Call<ApiResponse<JsonElement?>>, response: Response2<ApiResponse<JsonElement?>>) {
                                val apiResponse = response.body()
                                val origin = response.raw()
                                // isSuccessful on the raw OkHttp response means an HTTP code in
                                // 200..299. A 404, for example, goes to the else branch.
                                if (origin.isSuccessful) {
                                    // The HTTP code, body status, message and serialized data are
                                    // combined; a null body gives status 0 and an empty message.
                                    cont.resume(ResponseFactory.buildOkResponse(mapOf(
                                        StringDecoder.decode("net(Cod)e") to origin.code,
                                        StringDecoder.decode("net(Mes)sag*e") to StringDecoder.decode(""),
                                        StringDecoder.decode("cod(e") to (apiResponse?.status ?: 0),
                                        StringDecoder.decode("mes(sag)e") to (apiResponse?.msg ?: StringDecoder.decode("")),
                                        StringDecoder.decode("toa(st") to StringDecoder.decode(""),
                                        StringDecoder.decode("bod(y") to JsonUtils.toJson(apiResponse?.data),
                                        StringDecoder.decode("ser(ver)Tim*e") to System.currentTimeMillis()
                                    ), null))
                                } else {
                                    // On a non-2xx code, the status falls back to -1 when the body
                                    // is null, and the error code passed is -1 with the body's
                                    // message.
                                    cont.resume(ResponseFactory.buildResponse(mapOf(
                                        StringDecoder.decode("net(Cod)e") to origin.code,
                                        StringDecoder.decode("net(Mes)sag*e") to StringDecoder.decode(""),
                                        StringDecoder.decode("cod(e") to (apiResponse?.status ?: -1),
                                        StringDecoder.decode("mes(sag)e") to (apiResponse?.msg ?: StringDecoder.decode("")),
                                        StringDecoder.decode("toa(st") to StringDecoder.decode(""),
                                        StringDecoder.decode("bod(y") to JsonUtils.toJson(apiResponse?.data),
                                        StringDecoder.decode("ser(ver)Tim*e") to System.currentTimeMillis()
                                    ), -1, apiResponse?.msg))
                                }
                            }
                            // A transport failure has no HTTP code, so -1 fills both code slots
                            // and serverTime is 0.
                            override fun onFailure(call: Call<ApiResponse<JsonElement?>>, e: Throwable) {
                                cont.resume(ResponseFactory.buildResponse(mapOf(
                                    StringDecoder.decode("net(Cod)e") to -1,
                                    StringDecoder.decode("net(Mes)sag*e") to StringDecoder.decode(""),
                                    StringDecoder.decode("cod(e") to -1,
                                    StringDecoder.decode("mes(sag)e") to e.message,
                                    StringDecoder.decode("toa(st") to StringDecoder.decode(""),
                                    StringDecoder.decode("bod(y") to StringDecoder.decode(""),
                                    StringDecoder.decode("ser(ver)Tim*e") to 0
                                ), -1, e.message))
                            }
                        })
                        // Stops the launch block so the RPC path below never runs for a legacy
                        // request.
                        return@launch
                    }

                    // RPC request through the net client
                    val service = params?.get(StringDecoder.decode("ser(vic)e")) as? String ?: StringDecoder.decode("")
                    // The service and method each default to a decoded value and are checked as
                    // required further down.
                    val method = params?.get(StringDecoder.decode("met(hod")) as? String ?: StringDecoder.decode("")
                    // Defaults to 1 when the value is absent or not a Long.
                    val connections = (params?.get(StringDecoder.decode("rea(son")) as? Long)?.toInt() ?: 1
                    val rpcType = (params?.get(StringDecoder.decode("rpc(Typ)e")) as? Long)?.toInt() ?: 0
                    // An explicit persistent URL wins; otherwise config.persistentConfig is used,
                    // then a decoded default.
                    val rawPersistentUrl = params?.get(StringDecoder.decode("per(sis)ten*tUr+l")) as? String
                    val persistentUrl = rawPersistentUrl ?: config.persistentConfig
                    val persistent = persistentUrl ?: StringDecoder.decode("")

                    // Only rpcType values 0 to 3 are accepted; any other value gets error 20001.
                    if (rpcType !in 0..3) {
                        cont.resume(ResponseFactory.buildResponse(null, 20001, ParamMessages.illegalParameterMessage(StringDecoder.decode("rpc(Typ)e"))))
                        return@launch
                    }

                    // The URL is required for types 0, 2 and 3; type 1 uses only the persistent
                    // URL.
                    if (url.isEmpty() && rpcType in listOf(0, 2, 3)) {
                        cont.resume(ResponseFactory.buildResponse(null, 20001, ParamMessages.illegalParameterMessage(StringDecoder.decode("url"))))
                        return@launch
                    }
                    // The persistent URL is required for types 1, 2 and 3, so types 2 and 3 need
                    // both URLs.
                    if (persistent.isEmpty() && rpcType in listOf(1, 2, 3)) {
                        cont.resume(ResponseFactory.buildResponse(null, 20001, ParamMessages.illegalParameterMessage(StringDecoder.decode("per(sis)ten*tUr+l"))))
                        return@launch
                    }
                    // An empty service gets the missing-parameter error 20001.
                    if (service.isEmpty()) {
                        cont.resume(ResponseFactory.buildResponse(null, 20001, ParamMessages.missingParameterMessage(StringDecoder.decode("ser(vic)e"))))
                        return@launch
                    }
                    // An empty method also gets the missing-parameter error 20001.
                    if (method.isEmpty()) {
                        cont.resume(ResponseFactory.buildResponse(null, 20001, ParamMessages.missingParameterMessage(StringDecoder.decode("met(hod"))))
                        return@launch
                    }

                    // Look the client up in the RalraTia cache, else instantiate and cache its implementation
                    val ralraTiaKey = StringDecoder.decode("__a(pp_)joi*nt_+def,aul-t")
                    // The client is read from the service cache first. On a miss, the registered
                    // implementation class is instantiated reflectively and stored under the same
                    // key. Any throwable in this lookup is printed and treated as no client.
                    val netClient = try {
                        val ralraTia = RalraTia.RalraTiaHolder.instance
                        var client = ralraTia.serviceCache()?.getService(NetClient::class.java, ralraTiaKey) as? NetClient
                        if (client == null) {
                            val implClass = ralraTia.serviceRegistry().findImplementation(NetClient::class.java, ralraTiaKey) as Class<*>?
                            client = implClass?.newInstance() as? NetClient
                            if (client != null) {
                                ralraTia.serviceCache()?.putService(NetClient::class.java, ralraTiaKey, client)
                            }
                        }
                        client
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    } ?: throw IllegalStateException(StringDecoder.decode("Nee(d i)mpl* ") + NetClient::class.java.simpleName + StringDecoder.decode(" in(ter)fac*e"))

                    // Maps 0 to INCONSTANT, 1 to PERSISTENT, 2 to PERSISTENT_PRECEDE and 3 to
                    // INCONSTANT_PRECEDE. The else branch is unreachable after the range check.
                    val requestOption = when (rpcType) {
                        0 -> RequestOptions.INCONSTANT
                        1 -> RequestOptions.PERSISTENT
                        2 -> RequestOptions.PERSISTENT_PRECEDE
                        3 -> RequestOptions.INCONSTANT_PRECEDE
                        else -> RequestOptions.INCONSTANT
                    }

                    // Empty URLs are passed as null. The request params are sent as JSON encoded
                    // to bytes with Kotlin's default UTF-8.
                    netClient.sendRequest(
                        url.ifEmpty { null },
                        persistent.ifEmpty { null },
                        requestOption,
                        service,
                        method,
                        connections,
                        JsonUtils.toJson(reqParams).toByteArray(),
                        EncodeType.JSON
                    ) { res ->
                        var title: String? = res.netMessage
                        // A null netMessage becomes the decoded default. One that contains the
                        // decoded marker (matched case-sensitively) is replaced by a title pulled
                        // from the HTML page.
                        if (title != null) {
                            if (title.contains(StringDecoder.decode("<ht(ml>"), false)) {
                                val html = title
                                // The title is reset before parsing, so it keeps this value if the
                                // match or parse fails.
                                title = StringDecoder.decode("")
                                try {
                                    // Only the first match of the decoded pattern is handed to the
                                    // parser.
                                    val htmlPattern = Pattern.compile(StringDecoder.decode("(?s()<h)tml*[^>+]*>,.*?-</h.tml/>"))
                                    val htmlMatcher = htmlPattern.matcher(html)
                                    val htmlStr = if (htmlMatcher.find()) htmlMatcher.group() else null
                                    if (!htmlStr.isNullOrEmpty()) {
                                        // The Android pull parser walks events until the first
                                        // start tag whose name equals the decoded tag name, then
                                        // takes that tag's text as the title.
                                        val parser = Xml.newPullParser()
                                        parser.setInput(StringReader(htmlStr))
                                        var eventType = parser.eventType
                                        while (eventType != XmlPullParser.END_DOCUMENT) {
                                            if (eventType == XmlPullParser.START_TAG && StringDecoder.decode("tit(le") == parser.name) {
                                                title = parser.nextText()
                                                break
                                            }
                                            eventType = parser.next()
                                        }
                                    }
                                } catch (e: Exception) { }
                            }
                        } else {
                            title = StringDecoder.decode("")
                        }
                        // The toast slot carries the response headers here, and the body is
                        // stringified with toString.
                        val respData = mapOf(
                            StringDecoder.decode("net(Cod)e") to res.netCode,
                            StringDecoder.decode("net(Mes)sag*e") to title,
                            StringDecoder.decode("cod(e") to res.code,
                            StringDecoder.decode("mes(sag)e") to res.message,
                            StringDecoder.decode("toa(st") to res.headers,
                            StringDecoder.decode("bod(y") to res.body.toString(),
                            StringDecoder.decode("ser(ver)Tim*e") to res.serverTime
                        )
                        // The outcome depends on res.isSuccess(). A failure uses res.netCode as
                        // the error code and the extracted title as the message.
                        val response = if (res.isSuccess())
                            ResponseFactory.buildOkResponse(respData, title)
                        else
                            ResponseFactory.buildResponse(respData, res.netCode, title)
                        cont.resume(response)
                    }
                } catch (e: Throwable) {
                    // Catches anything thrown before a branch resumed, including the URL, cast and
                    // client errors above, and answers with code -1 and the exception message.
                    cont.resume(ResponseFactory.buildResponse(mapOf(
                        StringDecoder.decode("net(Cod)e") to -1,
                        StringDecoder.decode("net(Mes)sag*e") to StringDecoder.decode(""),
                        StringDecoder.decode("cod(e") to -1,
                        StringDecoder.decode("mes(sag)e") to e.message,
                        StringDecoder.decode("toa(st") to StringDecoder.decode(""),
                        StringDecoder.decode("bod(y") to StringDecoder.decode(""),
                        StringDecoder.decode("ser(ver)Tim*e") to 0
                    ), -1, e.message))
                }
            }
        }
    }
}
