package com.alnera.video.vibe.lib_commons.model.withdraw

import app.offline.resource.ListFormatter.LogUtil
import app.socket.MessageLogFilter as ServiceLoaderUtils
import app.socket.FieldFormatter2.MessageLogFilter
import app.text.AppHelper
import com.google.gson.annotations.SerializedName

/**
 * Maps a detail record from JSON: income and transfer totals, a uid, and the DateRecordInfo
 * entries under the list key, each nullable. toString writes a decoded prefix, then each field
 * through a helper that matches its type, finishing with the list.
 */
data class DetailRecordInfo (
    @SerializedName("income_total")
    val incomeTotal: Int?,
    @SerializedName("transfer_total")
    val transferTotal: Int?,
    @SerializedName("uid")
    val uid: String?,
    @SerializedName("list")
    val dateRecordInfoList: List<DateRecordInfo>?
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Det(ail)Rec*ord+Inf,o(i-nco.meT/ota0l="))
        ServiceLoaderUtils.append(builder, incomeTotal, ", t(ran)sfe*rTo+tal,=")
        ServiceLoaderUtils.append(builder, transferTotal, ", u(id=")
        MessageLogFilter.append(builder, uid, ", d(ate)Rec*ord+Inf,oLi-st=")
        return LogUtil.appendAndFinish(builder, dateRecordInfoList, ')')
    }
}
