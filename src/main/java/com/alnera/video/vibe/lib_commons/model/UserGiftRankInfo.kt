/*
 * Holds a service name and a list of rank entries read through Gson field names, and builds
 * toString by appending marker-stripped labels between the field values, closing with the list and
 * a parenthesis.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName
import textformat.StringAppender as LogUtil
import app.socket.MessageLogFilter
import app.text.AppHelper

data class UserGiftRankInfo(
    @SerializedName("service")
    val service: String = AppHelper.removeMarkers(""),
    @SerializedName("datas")
    val dataList: List<RankDataInfo> = ArrayList()
){
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("Use(rGi)ftR*ank+Inf,o(s-erv.ice/="))
        MessageLogFilter.appendValueThenLabel(builder, service, ", d(ata)Lis*t=")
        return LogUtil.appendAndClose(builder, dataList, ')')
    }
}
