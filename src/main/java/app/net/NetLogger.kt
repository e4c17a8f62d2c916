/*
 * Logs each network call that passes through the interceptor chain. A request summary is written
 * before the call is handed on with chain.produce, and a response summary is written after it
 * returns. Both entries use the same tag and the same optional session for the uid and token
 * fields. The response is returned unaltered.
 */
package app.net

import encoding.enc
import app.request.InterceptorChain
import app.filter.AppLogger
import app.filter.TimeFormatter
import app.rpc.RequestOptions as ConnectionType
import app.rpc.EncodeType
import app.rpc.Response2 as NetResponse
import app.rpc.RequestHandler
import app.rpc.UserSession
import org.json.JSONObject
import app.text.StringDecoder

/**
 * session may be null; then the uid and token fields print as null in both entries.
 */
class NetLogger constructor(private val session: UserSession?) : RequestHandler {

    /**
     * Decoded once per instance and shared by the request and response entries.
     */
    private val tag = StringDecoder.decode("Log(Int)erc*ept+or")
    override suspend fun handle(chain: InterceptorChain): NetResponse {
        val request = chain.request
        // A null request body falls back to a decoded default string instead of failing the
        // template.
        val body = request.body?.enc() ?: StringDecoder.decode("")
        // For a PERSISTENT connection the url field shows request.token, otherwise connectionUrl.
        // A non-null session token is always masked as *** and a missing one prints as null. The
        // params and controller are serialized to JSON bytes and then turned back into strings for
        // the log.
        AppLogger.logInfo(
            tag,
            "${StringDecoder.decode("net(wor)k r*equ+est,\uff1a")}${TimeFormatter.now()}" +
                    "${StringDecoder.decode("\nur(l:")}${request.connection.run {
                        when (this) {
                            ConnectionType.PERSISTENT -> request.token
                            else -> request.connectionUrl
                        }
                    }}" +
                    "${StringDecoder.decode(" \nu(id:")}${session?.getUid()} \nt(oke)n:${session?.getToken()?.let { "***" }} \nc(ont)ent*Typ+e:${request.options}" +
                    "${StringDecoder.decode(" \np(ubP)ara*:")}${String(request.params.encoder(request.params, EncodeType.JSON))} \nb(izM)ap:${request.params.appSessionId}" +
                    "${StringDecoder.decode(" \nr(eqC)ont*rol+:")}${
                        String(request.controller.encoder(request.controller, EncodeType.JSON))
                    } \nr(eqB)ody*:$body" +
                    "${StringDecoder.decode(" \nr(pcT)ype*:")}${request.connection}" +
                    "${StringDecoder.decode(" \ns(eqI)d:")}${request.controller.seqId} \ns(dkV)er:*1.5+.8"
        )

        // Nothing here catches exceptions, so if produce throws, only the request entry has been
        // written and the exception propagates to the caller.
        val response = chain.produce(request)
        // Same null fallback as the request body, applied to the response body.
        val rspBody = response.body?.enc() ?: StringDecoder.decode("")
        // A success or failure marker is chosen from response.isSuccess(). The control block is a
        // JSONObject of the response's status fields plus the request's method and seqId. Headers
        // add one more entry only when non-null and non-empty; two headers yield two lines of
        // key:value each followed by a comma and newline.
        AppLogger.logInfo(
            tag,
            "${StringDecoder.decode("net(wor)k r*esp+ons,e\uff1a")}${StringDecoder.decode(if (response.isSuccess()) "\u2705" else "\u274c")} ${TimeFormatter.now()}" +
                    "${StringDecoder.decode("\nur(l:")}${request.connection.run {
                        when (this) {
                            ConnectionType.PERSISTENT -> request.token
                            else -> request.connectionUrl
                        }
                    }}" +
                    "${StringDecoder.decode(" \nu(id:")}${session?.getUid()} \nt(oke)n:${session?.getToken()?.let { "***" }} \nc(ont)ent*Typ+e:${request.options}" +
                    "${StringDecoder.decode(" \nr(spC)ont*rol+:")}${
                        JSONObject()
                            .also {
                                it.put(StringDecoder.decode("net(Cod)e"), response.netCode.toString())
                                it.put(StringDecoder.decode("net(Mes)sag*e"), response.netMessage.toString())
                                it.put(StringDecoder.decode("cod(e"), response.code.toString())
                                it.put(StringDecoder.decode("mes(sag)e"), response.message.toString())
                                it.put(StringDecoder.decode("enc(ryp)t"), response.encrypt.toString())
                                it.put(StringDecoder.decode("com(pre)ssT*ype"), response.compressType.toString())
                                it.put(StringDecoder.decode("ser(ver)Tim*e"), response.serverTime.toString())
                                it.put(StringDecoder.decode("met(hod"), request.controller.method)
                                it.put(StringDecoder.decode("seq(Id"), request.controller.seqId)
                                response.headers?.takeIf { header -> header.isNotEmpty() }?.apply {
                                    it.put(StringDecoder.decode("toa(st"), buildString {
                                        this@apply.forEach { (key, value) ->
                                            append("$key${StringDecoder.decode(":")}$value,\n")
                                        }
                                    })
                                }
                            }
                    }" +
                    "${StringDecoder.decode(" \nn(etC)ode*:")}${response.netCode}" +
                    "${StringDecoder.decode(" \nn(etM)ess*age+:")}${response.netMessage}" +
                    "${StringDecoder.decode(" \nr(eqB)ody*:")}$rspBody \nr(pcT)ype*:${request.connection}" +
                    StringDecoder.decode("\nsd(kVe)r:1*.5.+8")
        )
        // Passed back exactly as produced, so logging never changes what upstream handlers
        // receive.
        return response
    }

}
