/*
 * Queues the VIP card model in GlobalDialogQueue under a fixed key with 1000, and
 * ActivityFilterPredicate restricts which activities may show it.
 */
package com.alnera.video.vibe.internal.dialog

import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.VipCardModel

suspend fun vipCardShowCoroutine(model: VipCardModel) {
    val monthNum = true.run { AppHelper.removeMarkers("dia(log)_vi*p_r+ewa,rd") }
    GlobalDialogQueue.enqueue(monthNum, model, 1000, ActivityFilterPredicate)
}
