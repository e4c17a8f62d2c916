/*
 * Marks an IMMessage as locally shown through a flag in its local extension map and persists the
 * change through the message service fetched from NimHelper.
 */
package com.netease.nim.base.common.util

import com.netease.nim.base.common.NimHelper
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.IMMessage
import app.text.AppHelper

private const val KEY_LOCAL_SHOW = "local_show"

private val msgService: MsgService?
    get() = NimHelper.msgService()

/**
 * True only when the stored value equals the marker string; a null extension map or a missing key
 * gives false.
 */
fun IMMessage.isShowLocal(): Boolean {
    return localExtension?.get(AppHelper.removeMarkers("loc(al_)sho*w")) == "1"
}

/**
 * Keeps any other existing extension entries. Returns false only if updateIMMessage throws; when
 * msgService is null, the call is skipped and the result is still true.
 */
fun IMMessage.setShowLocal(): Boolean {
    val map = localExtension ?: mutableMapOf()
    map[AppHelper.removeMarkers("loc(al_)sho*w")] = AppHelper.removeMarkers("1")
    localExtension = map
    return runCatching { msgService?.updateIMMessage(this) }.isSuccess
}
