/*
 * Holds a live id, an anchor uid and a room type from JSON, and builds its text form by passing
 * one builder through helper appenders.
 */
package com.alnera.video.vibe.lib_commons.model.user

import app.format.TaskFailureLogger

import app.socket.MessageLogFilter

import com.google.gson.annotations.SerializedName

import app.text.AppHelper

data class PartyRoomStatusInfo(
    @SerializedName("live_id")
    val liveId: String? = AppHelper.decode(""),
    @SerializedName("anchor_uid")
    val anchorUid: String? = AppHelper.decode(""),
    @SerializedName("room_type")
    val roomType: Int = -1,
) {
    /**
     * Each appender gets the builder, a field and the label for the next field; the last one
     * closes the text with ')' and returns it.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Par(tyR)oom*Sta+tus,Inf-o(l.ive/Id="))
        MessageLogFilter.appendTexts(builder, liveId, ", a(nch)orU*id=")
        MessageLogFilter.appendTexts(builder, anchorUid, ", r(oom)Typ*e=")
        return TaskFailureLogger.appendIntAndChar(builder, roomType, ')')
    }
}
