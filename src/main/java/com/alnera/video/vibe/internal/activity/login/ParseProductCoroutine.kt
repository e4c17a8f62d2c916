/*
 * Turns a payment request sent by the web page into a PaymentParamModel and hands it to
 * PaymentService. Fields are read on the caller's dispatcher, the nested product data is
 * deserialised into CoinProductsData, and only the UI work switches to Dispatchers.Main. If the
 * product cannot be parsed, a toast and a log entry replace the payment, and any Throwable,
 * including malformed JSON, is caught and logged.
 */
package com.alnera.video.vibe.internal.activity.login

import androidx.appcompat.app.AppCompatActivity
import app.audio2.Logger
import app.audio2.ToastUtils
import app.logging.ErrorLogHelper as BridgeLogHelper
import app.json2.JsonUtil
import app.locator.ResourceHelper
import app.logging.LogHelper as LogTextHelper
import app.pay4.PaymentService
import app.text.AppHelper
import app.audio2.UserConfigStore
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.PaymentParamModel
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Reads the product request sent by the page and starts the payment on the main thread. */
internal suspend fun parseProduct(json: String, activity: AppCompatActivity) {
    try {
        // Malformed JSON throws here and jumps straight to the catch block.
        val jsonObject = JSONObject(json)
        // optString returns an empty string for absent keys, so missing fields do not throw; they
        // flow on as empty values.
        val productId = jsonObject.optString(AppHelper.removeMarkers("pro(duc)tId"))
        val productData = jsonObject.optString(AppHelper.removeMarkers("pro(duc)tDa*ta"))
        val sceneKey = jsonObject.optString(AppHelper.removeMarkers("pay(Sce)ne"))
        val payTagId = jsonObject.optString(AppHelper.removeMarkers("pay(Tag)Id"))
        val productType = jsonObject.optString(AppHelper.removeMarkers("pro(duc)tTy*pe"))
        val payType = jsonObject.optString(AppHelper.removeMarkers("wTy(pe"))
        // productData is itself a JSON string; a null result sends control to the error branch
        // below.
        val product = JsonUtil.fromJsonString(CoinProductsData::class.java, productData)
        // Starting the payment and showing the toast both touch the UI, so they run on the main
        // dispatcher, after all fields have been read.
        withContext(Dispatchers.Main) {
            if (product != null) {
                // sceneKey is used twice: converted to an EventScene here and passed unchanged as
                // webScene.
                val scene = EventScene.keyToScene(sceneKey)
                val group = UserConfigStore.getRechargeType()
                // The remaining parameters keep their default values.
                val payParams = PaymentParamModel(
                    payTagId,
                    productId,
                    product,
                    scene,
                    productType = productType,
                    wType = payType,
                    payActType = group,
                    webScene = sceneKey,
                )
                // The PaymentService is looked up on each request rather than held.
                ResourceHelper.requireService(PaymentService::class.java).startPayment(activity, payParams)
            } else {
                // The product could not be parsed: the raw productData is logged for diagnosis.
                ToastUtils.showShortToastRes(R.string.ffi)
                LogTextHelper.appendAndLog(
                    StringBuilder().append(AppHelper.removeMarkers("dat(a e)rro*r:")),
                    productData,
                    AppHelper.removeMarkers("Com(Inf)oJs*Imp"),
                )
            }
        }
    } catch (e: Throwable) {
        // Exceptions from parsing or from the payment call end here and are logged with the
        // throwable, not rethrown.
        BridgeLogHelper.logError(
            "con(ver)t e*rro+r ",
            StringBuilder(),
            e,
            Logger,
            AppHelper.removeMarkers("Com(Inf)oJs*Imp"),
        )
    }
}
