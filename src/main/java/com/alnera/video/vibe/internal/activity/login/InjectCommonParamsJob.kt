package com.alnera.video.vibe.internal.activity.login

import app.json2.JsonUtil
import app.text.StringDecoder
import com.alnera.video.vibe.lib_commons.web.JsHelper
import kotlinx.coroutines.CoroutineScope

/**
 * The job [ComInfoJsImp.getCommonParams] launches on the activity's lifecycle scope: it hands the
 * page the device's common request parameters (DeviceInfoCollector.extendedParams, taken when the
 * page asked) as JSON, through the same onAppFunctionCallback the bridge's other getters answer by.
 */
class InjectCommonParamsJob(
    private val jsImp: ComInfoJsImp,
    private val commonParams: HashMap<String, String?>,
    private val eventId: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val data = JsonUtil.toJson(commonParams)
        val result = JsHelper.buildResponse(eventId, StringDecoder.decode("get(Com)mon*Par+ams"), data)
        jsImp.web.loadUrl(StringDecoder.decode("jav(asc)rip*t:o+nAp,pFu-nct.ion/Cal0lba1ck(") + result + ")")
    }
}
