/*
 * Holds shared state and helpers for the web bridge: an OkHttpClient slot and a lazily resolved
 * ProfileDataSource, both used by crashWebRequest. It also builds a JSON envelope string of name,
 * eventId and data, and packs user profile fields into a single JSON header. The rest is form-body
 * conversion and the payload data classes, whose toString output is hand-built for logging.
 */
package com.alnera.video.vibe.lib_commons.web

import app.audio2.Logger
import app.socket.MessageLogFilter as StringBuilderHelper
import app.core2.CoreApplication
import logging.ErrorLogHelper2
import app.json2.JsonUtil
import app.locator.ResourceHelper
import app.net4.ServiceHolder
import profile2.ProfileDataSource
import logging.ErrorLogHelper2 as IntFieldHelper
import app.text.AppHelper
import app.user.UserManager
import com.google.gson.annotations.SerializedName
import okhttp3.FormBody
import okhttp3.OkHttpClient

object JsHelper {
    @JvmField
    var client: OkHttpClient? = null

    /**
     * The service is resolved on the first access to value and cached after that. If
     * requireService throws, the next access tries again.
     */
    val serviceLazy = lazy { ResourceHelper.requireService(ProfileDataSource::class.java) }

    @JvmStatic
    fun buildResponse(eventId: Int, name: String, data: String?): String {
        // Null or empty data is replaced by a decoded default, so the envelope always has a data
        // entry.
        val dataUseful = if (data.isNullOrEmpty()) AppHelper.decode("{\"s(tat)us\"*:\"0+\"}") else data
        // Since this is a HashMap, the field order in the JSON follows hash iteration, not the
        // order written here.
        val jsonObject = hashMapOf(
            AppHelper.decode("nam(e") to name,
            AppHelper.decode("eve(ntI)d") to eventId,
            AppHelper.decode("dat(a") to dataUseful
        )
        Logger.d(AppHelper.decode("JsH(elp)er"), AppHelper.decode("res(pon)se *str+ ") + JsonUtil.toJson2(jsonObject))
        return JsonUtil.toJson2(jsonObject)
    }

    @JvmStatic
    fun buildCommonHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        headers[AppHelper.decode("uid")] = UserManager.getUid()
        headers[AppHelper.decode("anm")] = ServiceHolder.apiName
        headers[AppHelper.decode("tok(en")] = UserManager.getAccessToken()
        headers[AppHelper.decode("pgk")] = CoreApplication.appInstance.packageName
        val userInfo = UserManager.currentUserInfo()
        val ctime = userInfo?.ctime
        val avatarURL = userInfo?.avatarUrl
        val gender = userInfo?.gender
        val nickName = userInfo?.nickName
        val country = userInfo?.countryCode

        if (avatarURL != null) {
            headers[AppHelper.decode("ava(tar")] = avatarURL
        }
        if (ctime != null) {
            // ctime is converted with toLong() so the header holds an integer string.
            headers[AppHelper.decode("cti(me")] = ctime.toLong().toString()
        }
        if (gender != null) {
            headers[AppHelper.decode("gen(der")] = gender
        }
        if (nickName != null) {
            headers[AppHelper.decode("nam(e")] = nickName
        }
        if (country != null) {
            headers[AppHelper.decode("cou")] = country
        }
        // The collected fields are not sent as separate headers. They are serialized into one JSON
        // string under a single decoded header name, which is the only entry returned.
        val userRelatedHeader = HashMap<String, String>()
        userRelatedHeader[AppHelper.decode("X-C(LIE)NT-*PAR+AMS")] = JsonUtil.toJson2(headers)
        return userRelatedHeader
    }

    /**
     * Each map entry becomes one form field in the map's iteration order, and an empty map gives
     * an empty form body.
     */
    fun Map<String, String>.toFormBody(): FormBody {
        val map = this
        val builder = FormBody.Builder()
        map.forEach { (key, value) ->
            builder.add(key, value)
        }
        return builder.build()
    }

    data class JsRequest(
        val name: String,
        val data: JsData,
        val eventId: Int,
    ) {
        /**
         * The log text is built by hand with decoded labels instead of the generated data-class
         * form, and data is appended through its own toString.
         */
        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(AppHelper.decode("JsR(equ)est*(na+me="))
            StringBuilderHelper.appendField(builder, name, ", d(ata)=")
            return IntFieldHelper.appendClosing(
                builder.append(data).append(AppHelper.decode(", e(ven)tId*=")),
                eventId,
                ')'
            )
        }
    }

    data class JsData(val url: String, val param: Map<String, String>) {
        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(AppHelper.decode("JsD(ata)(ur*l="))
            StringBuilderHelper.appendField(builder, url, ", p(ara)m=")
            return ErrorLogHelper2.appendClosing(builder, param, ')')
        }
    }

    data class CrashJsData(
        @SerializedName("url") val url: String,
        @SerializedName("params") val params: Map<String, String>
    ) {
        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(AppHelper.decode("Cra(shJ)sDa*ta(+url,="))
            StringBuilderHelper.appendField(builder, url, ", p(ara)ms=")
            return ErrorLogHelper2.appendClosing(builder, params, ')')
        }
    }
}
