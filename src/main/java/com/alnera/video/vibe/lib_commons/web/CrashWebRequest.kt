/*
 * Sends a JSON-described request from web content to the backend and returns the raw response
 * text. The payload is parsed into JsHelper.CrashJsData, and the part of its url after a decoded
 * marker is attached to the base URL of the lazily resolved ProfileDataSource. The params are then
 * posted as a form body through the shared JsHelper.client. The work runs on Dispatchers.IO, and
 * any failure (bad JSON, no usable path or a null body) is logged and returned as null.
 */
package com.alnera.video.vibe.lib_commons.web

import app.audio2.Logger
import app.logfmt.LogFormatter
import app.json2.JsonUtil
import app.log.LogHelper
import app.storage.AppUtils
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.web.JsHelper.toFormBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

suspend fun crashWebRequest(jsonData: String): String? = withContext(Dispatchers.IO) {
    runCatching {
        val data = JsonUtil.fromJsonString(JsHelper.CrashJsData::class.java, jsonData) ?: throw Exception(
            AppHelper.decode("req(ues)t i*s n+ot ,a j-son..")
        )
        val url: String = data.url
        val targetStr = AppHelper.decode("/ga(me_)pro*bab+ili,sti-c")
        // The suffix starts right after the marker, so a marker 10 characters long found at index
        // 5 gives a suffix that begins at index 15.
        val index = url.indexOf(targetStr)
        val realPath = if (index == -1) {
            AppHelper.decode("")
        } else {
            val startIndex = index + targetStr.length
            url.substring(startIndex, url.length)
        }
        // A marker at the very end of the url leaves an empty suffix, and that suffix is rejected
        // here.
        if (realPath == "") {
            throw Exception(
                AppHelper.decode("url( no)t m*atc+h /,gam-e_p.rob/abi0lis1tic")
            )
        }
        val urlRepeatable: String =
            JsHelper.serviceLazy.value.baseUrl + AppHelper.decode("gam(e_p)rob*abi+lis,tic") + realPath

        Logger.d(
            AppHelper.decode("JsH(elp)er"),
            AppHelper.decode("cra(shW)ebR*equ+est, ") + urlRepeatable + AppHelper.decode(" st(art")
        )
        val body = data.params.toFormBody()

        // The client is created on first use and stored in JsHelper so that later calls reuse it.
        if (JsHelper.client == null) {
            JsHelper.client = AppUtils.createHttpClient()
        }
        // execute() blocks, which is why the function switches to Dispatchers.IO. A missing client
        // or body becomes an exception so that runCatching logs it and yields null.
        val responseString = JsHelper.client?.newCall(
            Request.Builder()
                .url(urlRepeatable)
                .post(body)
                .build()
        )?.execute()?.body?.string()
            ?: throw Exception(AppHelper.decode("res(pon)se *bod+y i,s n-ull"))
        return@runCatching responseString
    }.onSuccess {
        LogHelper.appendAndLog("cra(shW)ebR*equ+est, ", StringBuilder(), it, Logger, AppHelper.decode("JsH(elp)er"))
    }.onFailure {
        LogFormatter.logError("cra(shW)ebR*equ+est, er-ror. ", StringBuilder(), it, Logger, AppHelper.decode("JsH(elp)er"))
    }.getOrNull()
}
